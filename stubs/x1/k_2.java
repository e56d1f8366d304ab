// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.SpriteBatch: drawing does nothing visible.
package x1;

public class k_2 {
    /** projectionMatrix */
    public final k2.f_2 m = new k2.f_2();
    final w1.a_2 color = new w1.a_2(1, 1, 1, 1);
    public boolean drawing;
    public app.shaders.GlShader customShader;
    public final app.shaders.GlShader defaultShader = new app.shaders.GlShader("", "");

    /** setColor(r, g, b, a) */
    public void u(float r, float g, float b, float a) {
        color.c(r, g, b, a);
    }

    /** setColor(Color) */
    public void v(w1.a_2 tint) {
        color.d(tint);
    }

    /** begin */
    public void d() {
        drawing = true;
    }

    /** end */
    public void l() {
        drawing = false;
    }

    public void flush() {
    }

    public void setupMatrices() {
    }

    /** draw(region, x, y, width, height) */
    public void i(a0_2 region, float x, float y, float width, float height) {
    }

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
    public void j(a0_2 region, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation) {
    }

    /** draw(texture, 0, 0, width, height, 0, 0, srcWidth, srcHeight, false, true) */
    public void e(w1.j_2 texture, float width, float height, int srcWidth, int srcHeight) {
    }

    /** setBlendFunction */
    public void q(int srcFunc, int dstFunc) {
    }

    /** dispose */
    public void a() {
    }
}
