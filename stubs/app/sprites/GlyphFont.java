// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.BitmapFont: fixed placeholder glyph metrics (the font file is not read); nothing is drawn.
package app.sprites;

public class GlyphFont {
    /** glyph advance and line height at scale 1 */
    public static final float GLYPH_WIDTH = 32, LINE_HEIGHT = 48;
    public final r2.a_2<x1.a0_2> regions = new r2.a_2<>();
    public final Data data = new Data();
    public final GlyphCache cache = new GlyphCache();

    public GlyphFont(v1.a_2 fontFile, x1.a0_2 region, boolean flip) {
        regions.a(region);
    }

    public void dispose() {
    }

    /** BitmapFont.BitmapFontData */
    public static class Data {
        public float scaleX = 1, scaleY = 1;

        public void setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }
}
