// Stand-in for libGDX com.badlogic.gdx.graphics.Pixmap: an RGBA8888 pixel buffer in memory.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import java.nio.ByteBuffer;

public class Pixmap {
    public final Gdx2DPixmap pixmap;

    /** 7 is RGBA8888 */
    public Pixmap(int width, int height, int format) {
        pixmap = new Gdx2DPixmap(width, height, format);
    }

    public ByteBuffer getPixels() {
        return pixmap.pixels;
    }

    public void dispose() {
    }

    /** Pixmap formats, as ints */
    public static final class Format {
        /** the Pixmap format of a Gdx2DPixmap format: the same number here */
        public static int fromGdx2DPixmapFormat(int gdx2dFormat) {
            return gdx2dFormat;
        }
    }
}
