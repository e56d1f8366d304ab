package com.branora.cotuong;

import android.graphics.Bitmap;

/**
 * Merged base of the board screen's application listener, the game-start delegates and the GIF
 * encoders; each subclass overrides only its own part.
 */
public abstract class ListenerBase {

    // Application listener: create, dispose, pause, render, resize, resume.
    public void create() {
    }

    public void dispose() {
    }

    public void pause() {
    }

    public void render() {
    }

    public void resize(int width, int height) {
    }

    public void resume() {
    }

    // Called by GameController.start once a game is set up.
    public void onGameStarted(int mode, String fen, String randomFen, boolean blackChess, boolean aiMoveFirst, int postureIndex) {
    }

    // GIF encoder: open (0 on success), add one frame, close.
    public int openGif(int width, int height, int delay, String path, boolean firstMode) {
        return -1;
    }

    public boolean addGifFrame(Bitmap bitmap) {
        return false;
    }

    public void closeGif() {
    }
}
