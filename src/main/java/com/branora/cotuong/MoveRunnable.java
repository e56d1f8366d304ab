/*
 * Animates a packed move with its two bytes swapped, passing both piece bytes on. It changes no
 * selection, last move or sound.
 */
package com.branora.cotuong;

public final class MoveRunnable implements Runnable {
    public final SolvotixGameFragment.GameEventListener owner;
    public final int move;
    public final byte sourceByte;
    public final byte targetByte;

    public MoveRunnable(SolvotixGameFragment.GameEventListener owner, int move, byte sourceByte, byte targetByte) {
        this.owner = owner;
        this.move = move;
        this.sourceByte = sourceByte;
        this.targetByte = targetByte;
    }

    @Override
    public void run() {
        // swaps the two bytes of the packed move
        int pos = (move >> 8) + (move & 255) * 256;
        // For example, move 0x5634 becomes 0x3456, and the third argument is true and the last is
        // false.
        owner.fragment.animateMove(pos, false, true, sourceByte, targetByte, false);
    }
}
