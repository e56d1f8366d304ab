// Stand-in for libGDX Pixmap.Format.fromGdx2DPixmapFormat, with the formats as ints.
package com.badlogic.gdx.graphics;

public final class PixmapFormat {
    /** the Pixmap format of a Gdx2DPixmap format: the same number here */
    public static int fromGdx2DPixmapFormat(int gdx2dFormat) {
        return gdx2dFormat;
    }
}
