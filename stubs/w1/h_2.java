// Stand-in for libGDX com.badlogic.gdx.graphics.Pixmap: an RGBA8888 pixel buffer in memory.
package w1;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import java.nio.ByteBuffer;

public class h_2 {
    public final Gdx2DPixmap e;

    /** format: 7 is RGBA8888 */
    public h_2(int width, int height, int format) {
        e = new Gdx2DPixmap(width, height, format);
    }

    /** getPixels */
    public ByteBuffer i() {
        return e.pixels;
    }

    /** dispose */
    public void a() {
    }
}
