// Stand-in for libGDX Pixmap.Format.fromGdx2DPixmapFormat, with the formats as ints.
package i0;

public final class a_2 {
    /** the Pixmap format of a Gdx2DPixmap format: the same number here */
    public static int a(int gdx2dFormat) {
        return gdx2dFormat;
    }
}
