// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.BitmapFont: fixed placeholder glyph metrics (the font file is not read); nothing is drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class BitmapFont {
    /** glyph advance and line height at scale 1 */
    public static final float GLYPH_WIDTH = 32, LINE_HEIGHT = 48;
    public final Array<TextureRegion> regions = new Array<>();
    public final BitmapFontData data = new BitmapFontData();
    public final BitmapFontCache cache = new BitmapFontCache();

    public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
        regions.add(region);
    }

    public void dispose() {
    }

    public static class BitmapFontData {
        public float scaleX = 1, scaleY = 1;

        public void setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }
}
