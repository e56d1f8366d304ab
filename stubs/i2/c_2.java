// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.GLFrameBuffer: a size; nothing is rendered into it.
package i2;

public class c_2 {
    /** bufferBuilder */
    public final c_3 i;

    c_2(int width, int height) {
        i = new c_3(width, height);
    }

    /** end */
    public void l() {
    }

    /** dispose */
    public void a() {
    }

    /** GLFrameBuffer.GLFrameBufferBuilder */
    public static class c_3 {
        /** width, height */
        public final int a, b;

        c_3(int width, int height) {
            a = width;
            b = height;
        }
    }
}
