package com.branora.cotuong;

public final class FlushPendingMoveRunnable implements Runnable {
    public final GameFragmentHost owner;
    public final int move;

    public FlushPendingMoveRunnable(GameFragmentHost owner, int move) {
        this.owner = owner;
        this.move = move;
    }

    @Override
    public void run() {
        if (owner.fragment.locked || owner.fragment.retryPending) {
            int col = move & 255;
            int row = move >> 8;
            owner.fragment.selectSquare(col);
            owner.fragment.tryMove(row);
        }
        // Always cleared, even when nothing was replayed.
        owner.fragment.retryPending = false;
    }
}
