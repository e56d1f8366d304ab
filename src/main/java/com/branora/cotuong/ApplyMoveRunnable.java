/*
 * Plays one move on the game fragment. It reads the square in the move's high byte, animates the
 * move, clears the selection and the valid-move list, and records the move as the last move. It
 * then plays the explosion sound when byteB is positive, or else one of two placement sounds
 * chosen by flag.
 */
package com.branora.cotuong;

public final class ApplyMoveRunnable implements Runnable {
    public final SolvotixGameFragment.GameEventListener host;
    public final int value;
    public final boolean flag;
    public final byte byteA;
    public final byte byteB;

    public ApplyMoveRunnable(SolvotixGameFragment.GameEventListener host, int value, boolean flag, byte byteA, byte byteB) {
        this.host = host;
        this.value = value;
        this.flag = flag;
        this.byteA = byteA;
        this.byteB = byteB;
    }

    @Override
    public void run() {
        SolvotixGameFragment.GameEventListener state = host;
        // The high byte is the square; for example value 0x5634 gives 86, which is column 6 and
        // row 5, so the index is (6-3)+(5-3)*9 = 21.
        int col = value >> 8;
        boolean isOpposing = false;
        // converts the padded 16-wide square to an index on the 9-column board
        int idx = (col % 16 - 3) + (col / 16 - 3) * 9;
        // Squares in the padding give an index outside the array, and then isOpposing stays false.
        if (idx >= 0 && idx < state.fragment.dimmedSquares.length) {
            isOpposing = state.fragment.dimmedSquares[idx];
        }
        state.fragment.animateMove(value, flag, false, byteA, byteB, isOpposing);
        state.fragment.selectSquare(0);
        state.fragment.validMoves = null;
        state.fragment.lastMove = value;
        // Any positive byteB selects the explosion sound, and flag only matters when byteB is zero
        // or negative.
        if (byteB > 0) {
            state.fragment.settings.playSound(state.fragment.explosionSound);
        } else {
            state.fragment.settings.playSound(flag ? state.fragment.placeSound2 : state.fragment.placeSound);
        }
    }
}
