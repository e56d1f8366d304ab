/*
 * Mutable record of a count, a mode byte, a Vector2 and two sprites: the one given and a separate
 * copy made from it at construction.
 */
package com.branora.cotuong;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public final class PlayerState {
    public int count;
    public byte mode;
    public final Vector2 history;
    public final Sprite primary;
    public final Sprite secondary;

    public PlayerState(Sprite position) {
        this.history = new Vector2();
        this.primary = position;
        this.secondary = new Sprite(this.primary);
    }
}
