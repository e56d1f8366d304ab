// Stand-in for libGDX com.badlogic.gdx.graphics.Texture: a size only, nothing is uploaded or drawn.
package w1;

public class j_2 {
    final int width, height;

    public j_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A texture from an image file: a placeholder size, the file is not read. */
    public j_2(v1.a_2 file, int format, boolean useMipMaps) {
        this(1024, 1024);
    }

    public void setFilter(int minFilter, int magFilter) {
    }

    public void dispose() {
    }

    /** getWidth */
    public int q() {
        return width;
    }

    /** getHeight */
    public int m() {
        return height;
    }
}
