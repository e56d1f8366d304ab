package com.branora.cotuong;

public final class PlayerState {
    public int count;
    public byte mode;
    public final k2.j_2 history;
    public final x1.j_2 primary;
    public final x1.j_2 secondary;

    /**
     * primary is kept as passed. secondary is a new Position built from it.
     */
    public PlayerState(x1.j_2 position) {
        this.history = new k2.j_2();
        this.primary = position;
        this.secondary = new x1.j_2(this.primary);
    }
}
