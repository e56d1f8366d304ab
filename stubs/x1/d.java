// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.GlyphLayout: the size of a laid-out text, from the font's placeholder metrics.
package x1;

public class d {
    /** width, height */
    public float d, e;

    /** setText: one line of text at the font's scale */
    public void setText(app.sprites.GlyphFont font, CharSequence text, int end, w1.a_2 color, float targetWidth, int halign,
            Object truncate) {
        d = end * app.sprites.GlyphFont.GLYPH_WIDTH * font.data.scaleX;
        e = end == 0 ? 0 : app.sprites.GlyphFont.LINE_HEIGHT * font.data.scaleY;
    }
}
