package com.branora.cotuong;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

/**
 * The piece held in setup mode: its code (0 while nothing is held), the square it was taken from,
 * the last touch point, and a symbol sprite over a background sprite, both made from the given one.
 */
public final class DraggedPiece {
    public byte piece;
    public int square;
    public final Vector2 touchPoint = new Vector2();
    public final Sprite sprite;
    public final Sprite shadowSprite;

    public DraggedPiece(Sprite sprite) {
        this.sprite = sprite;
        this.shadowSprite = new Sprite(sprite);
    }
}
