package core;

import android.os.Environment;

import java.io.File;

import solvotix.puzzle.SolvotixPuzzles;
import solvotix.session.GameController;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

/**
 * The app's statics: the render-thread queue, the engine's files, board square helpers, the start
 * positions and the posture chosen last. The engine parts hand on to the Gdx statics that the
 * backend View sets.
 */
public final class AppContext {

    /** Runs a task on the render thread. */
    public static final class Queue {
        public void post(Runnable task) {
            Gdx.app.postRunnable(task);
        }
    }

    /** Asks for one more frame. */
    public static final class Renderer {
        public void requestRender() {
            Gdx.graphics.requestRendering();
        }
    }

    /** The engine's files, and the storage roots for exports. */
    public static final class Files {
        /** A file in the app's local storage. */
        public FileHandle file(String name) {
            return Gdx.files.local(name);
        }

        /** A file by its absolute path. */
        public FileHandle handle(String path) {
            return Gdx.files.absolute(path);
        }

        /** A file among the app's assets. */
        public FileHandle resolve(String path) {
            return Gdx.files.internal(path);
        }

        public boolean hasExternalStorage() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        public String externalStoragePath() {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }

        /** Makes sure the local storage directory exists. */
        public boolean checkLocalStorage() {
            File root = Gdx.app.getContext().getFilesDir();
            return root.isDirectory() || root.mkdirs();
        }

        public String localStoragePath() {
            return Gdx.app.getContext().getFilesDir().getAbsolutePath() + File.separator;
        }
    }

    public static final Queue uiQueue = new Queue();

    public static final Renderer renderer = new Renderer();

    public static final Files files = new Files();

    /** Gdx.gl, through which the font renderer sets its shader uniforms. */
    public static final GL20 gl = new GL20();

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
        return Gdx.flipSquare(square);
    }

    /** A square as it came, unflipped. */
    public static int rawSquare(int square) {
        return square;
    }

    /** The square of a column 0..8 and row 0..9. */
    public static int squareAt(int column, int row) {
        return Gdx.squareAt(column, row);
    }

    public static boolean isSameSide(int first, int second) {
        return Gdx.isSameSide(first, second);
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
