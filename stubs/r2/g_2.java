// Stand-in for libGDX com.badlogic.gdx.Gdx (app, graphics, input, files), merged with the static helpers the board screen calls on it.
package r2;

public class g_2 {
    /** Gdx.app: c(Runnable) runs the runnable on the render thread */
    public static t1.EngineView d;
    /** Gdx.graphics */
    public static t1.k_2 e;
    /** Gdx.input */
    public static t1.l_2 g;
    /** Gdx.files */
    public static v1.b_2 h;

    /** HdpiUtils.glViewport: nothing is drawn here. */
    public static void B(int x, int y, int width, int height) {
    }

    /** The square seen from the other side of the 16-wide padded board (0x33 <-> 0xCB). */
    public static int e(int square) {
        return 254 - square;
    }

    /** True when both values (a side 8 or 16, or a piece: side plus type) belong to the same side. */
    public static boolean g(int a, int b) {
        return (a & b & 24) != 0;
    }

    /** The square of a column 0..8 and row 0..9. */
    public static int h(int column, int row) {
        return (row + 3) * 16 + column + 3;
    }

    /** Actions.action: a new instance of the given type. */
    public static <T> T j(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Unable to create new instance: " + type.getName(), ex);
        }
    }
}
