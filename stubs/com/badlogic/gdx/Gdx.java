// Stand-in for libGDX com.badlogic.gdx.Gdx (app, graphics, input, files), merged with the static helpers the board screen calls on it.
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.EngineView;

public class Gdx {
    /** postRunnable runs the runnable on the render thread */
    public static EngineView app;
    public static AndroidGraphics graphics;
    public static Input input;
    public static Files files;

    /** HdpiUtils.glViewport: nothing is drawn here. */
    public static void glViewport(int x, int y, int width, int height) {
    }

    /** The square seen from the other side of the 16-wide padded board (0x33 <-> 0xCB). */
    public static int flipSquare(int square) {
        return 254 - square;
    }

    /** True when both values (a side 8 or 16, or a piece: side plus type) belong to the same side. */
    public static boolean isSameSide(int a, int b) {
        return (a & b & 24) != 0;
    }

    /** The square of a column 0..8 and row 0..9. */
    public static int squareAt(int column, int row) {
        return (row + 3) * 16 + column + 3;
    }

    /** Actions.action: a new instance of the given type. */
    public static <T> T newAction(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Unable to create new instance: " + type.getName(), ex);
        }
    }
}
