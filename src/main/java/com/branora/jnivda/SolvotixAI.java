/*
 * Implements GameEngine by forwarding each call to the native xqvda library. The constructor
 * initializes the native side. Callers then load a position by FEN, make or undo moves, query
 * checks, mates, draws and legal moves, and run findSolution, which setStopSearch can halt. Board
 * snapshots go into three static arrays shared by every instance, so any getBoard* call overwrites
 * what others read earlier. dispose releases the native side once.
 */
package com.branora.jnivda;

import com.branora.cotuong.MainActivity;

import engine.GameEngine;

import com.badlogic.gdx.Gdx;

public class SolvotixAI implements GameEngine {
    /**
     * Set by dispose; only getPossibleMove and setStopSearch read it, returning 0 or doing nothing
     * once it is true.
     */
    public boolean isDisposed = false;

    /**
     * The boards the getBoard* calls fill, 90 cells (row * 9 + column) each, shared by all callers.
     */
    public static final byte[] boardForRender = new byte[90];

    /**
     * Filled by getBoardRealValue, laid out like boardForRender.
     */
    public static final byte[] boardRealValue = new byte[90];

    /**
     * Filled by getBoardWithHiddenInfo, one flag per cell in the same layout.
     */
    public static final boolean[] boardWithHiddenInfo = new boolean[90];

    private native boolean jniAddPiece(int pos, int piece);

    private native void jniChangeSide();

    private native boolean jniChecked();

    private native void jniDelPiece(int pos, int piece);

    private native void jniDispose();

    private native boolean jniDrawed();

    private native int jniFindSolution(float maxThinkSec, int depth, boolean limitStrength);

    private native void jniFromFen(String fen, int fenSide);

    private native int jniGetBoardForRender(byte[] board);

    private native int jniGetBoardRealValue(byte[] board);

    private native int jniGetBoardWithHiddenInfo(boolean[] board);

    private native int jniGetCheckedMoves(int[] moves);

    private native int jniGetMoveCount();

    private native int jniGetMovesHistory(int[] moves);

    private native int jniGetPlayer();

    private native int jniGetPossibleMove(int stSq, int[] moves, boolean sortMove);

    private native int jniGetRepeatStatus(int checkQtt);

    private native long jniInitialize(Object activity, boolean blackChess);

    private native boolean jniIsMate();

    private native boolean jniLegalPos(int pos, int piece);

    private native boolean jniMakeMove(int mv);

    private native void jniRestoreFromFen(String fen, int fenSide);

    private native long jniSetBlackChess(boolean blackChess);

    private native void jniSetStopSearch(boolean stop);

    private native String jniToFen();

    private native void jniUndo();

    private native boolean jniValidMove(int mv);

    static {
        // Reading Gdx.app initializes Gdx before the native library loads; getClass throws if app is
        // null.
        Gdx.app.getClass();
        // Runs once when the class initializes, before any native method can be called.
        System.loadLibrary("xqvda");
    }

    /**
     * No handle from jniInitialize is kept, so the other native calls take no instance argument.
     */
    public SolvotixAI(MainActivity activity, boolean blackChess) {
        jniInitialize(activity, blackChess);
        isDisposed = false;
    }

    public final boolean addPiece(int pos, int piece) {
        return jniAddPiece(pos, piece);
    }

    public final void changeSide() {
        jniChangeSide();
    }

    public final void delPiece(int pos, int piece) {
        jniDelPiece(pos, piece);
    }

    /**
     * Being synchronized with the flag makes repeated or concurrent calls run jniDispose only
     * once.
     */
    public final synchronized void dispose() {
        if (isDisposed) {
            return;
        }
        jniDispose();
        isDisposed = true;
    }

    public final int findSolution(float maxThinkSec, int depth, boolean strength) {
        return jniFindSolution(maxThinkSec, depth, strength);
    }

    /**
     * The arguments reach the native call in reverse order, fen first.
     */
    public final void fromFen(int ct, String fen) {
        jniFromFen(fen, ct);
    }

    /**
     * The snapshot lands in the static array; the native int result is dropped.
     */
    public final void getBoardForRender() {
        jniGetBoardForRender(boardForRender);
    }

    public final void getBoardRealValue() {
        jniGetBoardRealValue(boardRealValue);
    }

    public final void getBoardWithHiddenInfo() {
        jniGetBoardWithHiddenInfo(boardWithHiddenInfo);
    }

    public final int getCheckedMoves(int[] checkedMoves) {
        return jniGetCheckedMoves(checkedMoves);
    }

    public final int getMoveCount() {
        return jniGetMoveCount();
    }

    public final int getMovesHistory(int[] moves) {
        return jniGetMovesHistory(moves);
    }

    public final int getPlayer() {
        return jniGetPlayer();
    }

    /**
     * After dispose this returns 0 moves without calling native code.
     */
    public final int getPossibleMove(int stSq, int[] moves, boolean sortMove) {
        if (isDisposed) {
            return 0;
        }
        return jniGetPossibleMove(stSq, moves, sortMove);
    }

    public final int getRepeatStatus() {
        // Passes a fixed checkQtt of 3.
        return jniGetRepeatStatus(3);
    }

    public final boolean isChecked() {
        return jniChecked();
    }

    public final boolean isDrawed() {
        return jniDrawed();
    }

    public final boolean isMate() {
        return jniIsMate();
    }

    public final boolean isLegalPos(int pos, int piece) {
        return jniLegalPos(pos, piece);
    }

    public final boolean makeMove(int move) {
        return jniMakeMove(move);
    }

    /**
     * As in fromFen, fen is passed first.
     */
    public final void restoreFromFen(int ct, String fen) {
        jniRestoreFromFen(fen, ct);
    }

    public final void setBlackChess(boolean blackChess) {
        jniSetBlackChess(blackChess);
    }

    /**
     * A no-op once dispose has run.
     */
    public final void setStopSearch(boolean stop) {
        if (isDisposed) {
            return;
        }
        jniSetStopSearch(stop);
    }

    public final String toFen() {
        return jniToFen();
    }

    public final void undo() {
        jniUndo();
    }

    public final boolean isValidMove(int move) {
        return jniValidMove(move);
    }
}
