package core;

import android.os.Environment;

import java.io.File;

import solvotix.puzzle.SolvotixPuzzles;
import solvotix.session.GameController;

/**
 * The app's statics: the render-thread queue, the engine's files, board square helpers, the start
 * positions and the posture chosen last. The engine parts hand on to the r2.g_2 statics that the
 * backend View sets.
 */
public final class AppContext {

    /** Runs a task on the render thread. */
    public static final class Queue {
        public void post(Runnable task) {
            r2.g_2.d.c(task);
        }
    }

    /** Asks for one more frame. */
    public static final class Renderer {
        public void requestRender() {
            r2.g_2.e.w();
        }
    }

    /** The engine's files, and the storage roots for exports. */
    public static final class Files {
        /** A file in the app's local storage. */
        public v1.a_2 file(String name) {
            return r2.g_2.h.h(name);
        }

        /** A file by its absolute path. */
        public v1.a_2 handle(String path) {
            return r2.g_2.h.e(path);
        }

        /** A file among the app's assets. */
        public v1.a_2 resolve(String path) {
            return r2.g_2.h.a(path);
        }

        public boolean hasExternalStorage() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        public String externalStoragePath() {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }

        /** Makes sure the local storage directory exists. */
        public boolean checkLocalStorage() {
            File root = r2.g_2.d.getContext().getFilesDir();
            return root.isDirectory() || root.mkdirs();
        }

        public String localStoragePath() {
            return r2.g_2.d.getContext().getFilesDir().getAbsolutePath() + File.separator;
        }
    }

    public static final Queue uiQueue = new Queue();

    public static final Renderer renderer = new Renderer();

    public static final Files files = new Files();

    /** Gdx.gl, through which the font renderer sets its shader uniforms. */
    public static final app.gl.GlApi gl = new app.gl.GlApi();

    /** The standard start position, red (uppercase) at the bottom and to move. */
    public static final String[] startFens = {
        "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1"
    };

    /** Board data of the postures; none ships with the app. */
    public static final byte[][] puzzleMoveData = new byte[0][];

    /** The posture (puzzle or level) chosen last. */
    public static int selectedLevel;

    /** The square seen from the other side of the board. */
    public static int flipSquare(int square) {
        return r2.g_2.e(square);
    }

    /** A square as it came, unflipped. */
    public static int rawSquare(int square) {
        return square;
    }

    /** The square of a column 0..8 and row 0..9. */
    public static int squareAt(int column, int row) {
        return r2.g_2.h(column, row);
    }

    public static boolean isSameSide(int first, int second) {
        return r2.g_2.g(first, second);
    }

    /** The start position of a posture, e.g. of puzzle 0. */
    public static String fenForPosture(int index) {
        return SolvotixPuzzles.fens[index];
    }

    /** A puzzle opens once the one before it is solved; the first is always open. */
    public static boolean isPuzzleLocked(int index) {
        return index > 0 && SolvotixPuzzles.solved[index - 1] != 1;
    }

    /**
     * The last move in ICCS notation (columns a..i from the left, rows 0..9 from the bottom), e.g.
     * "h2e2", or "" before the first move. Null without a controller.
     */
    public static String currentMoveText(GameController controller) {
        if (controller == null) {
            return null;
        }
        int move = controller.getLastMove();
        if (move <= 0) {
            return "";
        }
        return squareText(move & 255) + squareText(move >> 8);
    }

    static String squareText(int square) {
        return (char) ('a' + square % 16 - 3) + String.valueOf(square / 16 - 3);
    }
}
