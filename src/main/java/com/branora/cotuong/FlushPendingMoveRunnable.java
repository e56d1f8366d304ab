/*
 * Replays a packed move as a select followed by a click, but only while the fragment is awaiting a
 * response or has a retry pending. retryPending is then cleared.
 */
package com.branora.cotuong;

public final class FlushPendingMoveRunnable implements Runnable {
    public final SolvotixGameFragment.GameEventListener owner;
    public final int move;

    public FlushPendingMoveRunnable(SolvotixGameFragment.GameEventListener owner, int move) {
        this.owner = owner;
        this.move = move;
    }

    @Override
    public void run() {
        if (owner.fragment.awaitingResponse || owner.fragment.retryPending) {
            // For example, move 0x5634 selects square 52 (the low byte) and then clicks square 86
            // (the high byte).
            int col = move & 255;
            int row = move >> 8;
            owner.fragment.selectSquare(col);
            owner.fragment.clickSquare(row);
        }
        // This is cleared even when the move was not replayed.
        owner.fragment.retryPending = false;
    }
}
