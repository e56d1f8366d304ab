// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.FrameBuffer: a size and a blank colour texture; nothing is rendered into it.
package i2;

public class b_2 extends c_2 {
    final w1.j_2 texture;

    public b_2(int width, int height) {
        super(width, height);
        texture = new w1.j_2(width, height);
    }

    /** begin */
    public void e() {
    }

    /** getColorBufferTexture */
    public Object m() {
        return texture;
    }
}
