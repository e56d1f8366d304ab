/*
 * Copies the controller's state into the fragment's drawing fields: result, orientation, mode
 * flags, board bytes, dimmed-square flags, hint moves and move count. It then rebuilds the reserve
 * tables for both sides. Each piece code is the side value plus the piece index, and each count
 * starts at PIECE_COUNTS and drops for every matching piece on the board.
 */
package com.branora.cotuong;

import solvotix.session.GameController;
import com.badlogic.gdx.Gdx;

public final class LoadGameStateRunnable implements Runnable {
    public final SolvotixGameFragment.GameEventListener owner;

    public LoadGameStateRunnable(SolvotixGameFragment.GameEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SolvotixGameFragment.GameEventListener state = this.owner;
        SolvotixGameFragment c = state.fragment;
        GameController gc = c.game;
        c.gameResult = gc.gameState;
        c.swapColors = gc.boardFlipped;
        // The board is flipped when swapColors differs from the swapColor setting.
        c.flipped = c.swapColors != c.settings.swapColor;
        c.localTwoPlayer = gc.mode == 2;
        c.rotateOpponentPieces = c.localTwoPlayer;
        c.myTurn = gc.aiThinking;
        byte[] src = gc.boardCache;
        // The target arrays are created only once, sized from the first source. Later runs reuse
        // them, so a longer source would overrun them.
        if (c.board == null) {
            c.board = new byte[src.length];
        }
        for (int p = 0; p < src.length; p++) {
            c.board[p] = src[p];
        }
        boolean[] srcFlags = c.game.inCheckGrid;
        if (c.dimmedSquares == null) {
            c.dimmedSquares = new boolean[srcFlags.length];
        }
        for (int p = 0; p < srcFlags.length; p++) {
            c.dimmedSquares[p] = srcFlags[p];
        }
        // hintMoves entries after the copied terminator keep whatever they held before.
        int[] srcCaptures = c.game.highlights;
        if (c.hintMoves == null) {
            c.hintMoves = new int[srcCaptures.length];
        }
        // copies up to and including the first non-positive entry
        for (int p = 0; p < srcCaptures.length; p++) {
            c.hintMoves[p] = srcCaptures[p];
            if (c.hintMoves[p] <= 0) {
                break;
            }
        }
        c.moveNumber = c.game.moveCount;
        // Trims replayFrames down to moveNumber entries.
        while (c.replayFrames.size > c.moveNumber) {
            // libGDX removeRange includes its end index, so with size 10 and moveNumber 7 it
            // removes indexes 7 to 9 and leaves 7 entries.
            c.replayFrames.removeRange(c.moveNumber, c.replayFrames.size - 1);
        }
        // Comparing the old and new flags makes layout and resizePieces run only when mode 6 is
        // entered or left.
        boolean hadMode6 = c.setupMode;
        c.gameMode = c.game.mode;
        c.setupMode = c.gameMode == 6;
        if (hadMode6 != c.setupMode) {
            c.layout(Gdx.graphics.width, Gdx.graphics.height);
            c.resizePieces();
        }
        c.playerSide = c.game.side;
        // Traced: playerSide 8 gives opponentSide 16, playerSide 16 gives 8, and any other value
        // gives 0.
        c.opponentSide = c.playerSide != 8 ? (c.playerSide == 16 ? (byte) 8 : (byte) 0) : (byte) 16;
        // For example, playerSide 8 fills row 0 with codes 8, 9, 10 and so on, one per index.
        for (int p = 0; p < c.reservePieces[0].length; p++) {
            c.reservePieces[0][p] = (byte) (c.playerSide + p);
        }
        for (int q = 0; q < c.reservePieces[1].length; q++) {
            c.reservePieces[1][q] = (byte) (c.opponentSide + q);
        }
        // Counts are reset from PIECE_COUNTS on each run, so subtractions from earlier runs do not
        // add up.
        for (int r = 0; r < SolvotixGameFragment.PIECE_COUNTS.length; r++) {
            c.reserveCounts[0][r] = SolvotixGameFragment.PIECE_COUNTS[r];
            c.reserveCounts[1][r] = SolvotixGameFragment.PIECE_COUNTS[r];
        }
        // subtracts every piece still on the board from the initial counts
        for (int s = 0; s < c.board.length; s++) {
            for (int t = 0; t < SolvotixGameFragment.PIECE_COUNTS.length; t++) {
                // The inner loop uses PIECE_COUNTS.length as its bound, so both reservePieces rows
                // must be at least that long.
                if (c.reservePieces[0][t] == c.board[s]) {
                    c.reserveCounts[0][t]--;
                }
                if (c.reservePieces[1][t] == c.board[s]) {
                    c.reserveCounts[1][t]--;
                }
            }
        }
    }
}
