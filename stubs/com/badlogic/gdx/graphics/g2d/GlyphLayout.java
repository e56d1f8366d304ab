// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.GlyphLayout: the size of a laid-out text, from the font's placeholder metrics.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class GlyphLayout {
    public float width, height;

    /** One line of text at the font's scale */
    public void setText(BitmapFont font, CharSequence text, int end, Color color, float targetWidth, int halign,
            Object truncate) {
        width = end * BitmapFont.GLYPH_WIDTH * font.data.scaleX;
        height = end == 0 ? 0 : BitmapFont.LINE_HEIGHT * font.data.scaleY;
    }
}
