package com.branora.cotuong;

import common.AppContext;
import config.Constants;
import solvotix.session.GameController;

public final class LoadGameStateRunnable implements Runnable {
    public final GameFragmentHost owner;

    public LoadGameStateRunnable(GameFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int i = Constants.DEFAULT_VALUE;
        GameFragmentHost state = this.owner;
        SolvotixGameFragment c = state.fragment;
        GameController gc = c.controller;
        c.gameResult = gc.gameState;
        c.humanSide = gc.humanSide;
        // The board is flipped when humanSide differs from the swapColor setting.
        c.flipped = c.humanSide != c.settings.swapColor;
        c.isTwoPlayer = gc.mode == 2;
        c.twoPlayerFlag = c.isTwoPlayer;
        c.aiThinking = gc.aiThinking;
        byte[] src = gc.boardCache;
        // Buffers are allocated on the first run only. Later sources must not be longer than the
        // first.
        if (c.boardState == null) {
            c.boardState = new byte[src.length];
        }
        for (int p = 0; p < src.length; p++) {
            c.boardState[p] = src[p];
        }
        boolean[] srcFlags = c.controller.inCheckGrid;
        if (c.hiddenFlags == null) {
            c.hiddenFlags = new boolean[srcFlags.length];
        }
        for (int p = 0; p < srcFlags.length; p++) {
            c.hiddenFlags[p] = srcFlags[p];
        }
        int[] srcCaptures = c.controller.scratch;
        if (c.captureCounts == null) {
            c.captureCounts = new int[srcCaptures.length];
        }
        // copies up to and including the first non-positive entry
        for (int p = 0; p < srcCaptures.length; p++) {
            c.captureCounts[p] = srcCaptures[p];
            if (c.captureCounts[p] <= 0) {
                break;
            }
        }
        c.moveCountLimit = c.controller.moveCount;
        // Trims moveList down to moveCountLimit entries.
        while (c.moveList.size > c.moveCountLimit) {
            c.moveList.removeRange(c.moveCountLimit, c.moveList.size - 1);
        }
        boolean hadMode6 = c.isMode6;
        c.mode = c.controller.mode;
        c.isMode6 = c.mode == 6;
        // Layout and tween scale are recomputed only when entering or leaving mode 6.
        if (hadMode6 != c.isMode6) {
            c.updateLayout(AppContext.screenSize.width, AppContext.screenSize.height);
            c.updateTweenScale();
        }
        c.sideA = c.controller.side;
        // Side 8 gives 16, side 16 gives 8, and any other side gives 0.
        c.sideB = c.sideA != 8 ? (c.sideA == 16 ? (byte) 8 : (byte) 0) : (byte) 16;
        // Type codes are the side plus the index, e.g. side 8 gives 8, 9, 10 and so on.
        for (int p = 0; p < c.pieceTypes[0].length; p++) {
            c.pieceTypes[0][p] = (byte) (c.sideA + p);
        }
        for (int q = 0; q < c.pieceTypes[1].length; q++) {
            c.pieceTypes[1][q] = (byte) (c.sideB + q);
        }
        for (int r = 0; r < c.PIECE_VALUES.length; r++) {
            c.pieceCounts[0][r] = c.PIECE_VALUES[r];
            c.pieceCounts[1][r] = c.PIECE_VALUES[r];
        }
        // subtracts every piece still on the board from the initial counts
        for (int s = 0; s < c.boardState.length; s++) {
            for (int t = 0; t < c.PIECE_VALUES.length; t++) {
                if (c.pieceTypes[0][t] == c.boardState[s]) {
                    c.pieceCounts[0][t]--;
                }
                if (c.pieceTypes[1][t] == c.boardState[s]) {
                    c.pieceCounts[1][t]--;
                }
            }
        }
    }
}
