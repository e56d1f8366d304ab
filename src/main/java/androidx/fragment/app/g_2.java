package androidx.fragment.app;

import android.graphics.Bitmap;

/**
 * Merged base of the board screen's application listener, the game-start delegates and the GIF
 * encoders; each subclass overrides only its own part.
 */
public abstract class g_2 {

    // Application listener: create, dispose, pause, render, resize, resume.
    public void h() {
    }

    public void i() {
    }

    public void p() {
    }

    public void q() {
    }

    public void r(int width, int height) {
    }

    public void s() {
    }

    // Called by GameController.start once a game is set up.
    public void m(int mode, String fen, String randomFen, boolean blackChess, boolean aiMoveFirst, int postureIndex) {
    }

    // GIF encoder: open (0 on success), add one frame, close.
    public int a(int width, int height, int delay, String path, boolean firstMode) {
        return -1;
    }

    public boolean j(Bitmap bitmap) {
        return false;
    }

    public void d() {
    }
}
