package com.branora.cotuong;

/**
 * The piece held in setup mode: its code (0 while nothing is held), the square it was taken from,
 * the last touch point, and a symbol sprite over a background sprite, both made from the given one.
 */
public final class DraggedPiece {
    public byte piece;
    public int square;
    public final k2.j_2 touchPoint = new k2.j_2();
    public final x1.j_2 sprite;
    public final x1.j_2 shadowSprite;

    public DraggedPiece(x1.j_2 sprite) {
        this.sprite = sprite;
        this.shadowSprite = new x1.j_2(sprite);
    }
}
