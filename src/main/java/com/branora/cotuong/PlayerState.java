package com.branora.cotuong;

import engine.Position;
import stats.Statistics;

public final class PlayerState {
    public int count;
    public byte mode;
    public final Statistics history;
    public final Position primary;
    public final Position secondary;

    /**
     * primary is kept as passed. secondary is a new Position built from it.
     */
    public PlayerState(Position position) {
        this.history = new Statistics();
        this.primary = position;
        this.secondary = new Position(this.primary);
    }
}
