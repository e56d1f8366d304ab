// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.Sprite: a region with position, size, origin, scale, rotation and colour; drawing does nothing visible.
package x1;

public class j_2 extends a0_2 {
    /** color */
    public final w1.a_2 i = new w1.a_2(1, 1, 1, 1);
    /** rotation, scaleX, scaleY */
    public float p, q = 1, r = 1;
    float x, y, width, height, originX, originY;

    public j_2() {
    }

    public j_2(a0_2 region) {
        c(region);
        u(region.f, region.g);
        p(width / 2, height / 2);
    }

    public j_2(j_2 sprite) {
        c(sprite);
        x = sprite.x;
        y = sprite.y;
        width = sprite.width;
        height = sprite.height;
        originX = sprite.originX;
        originY = sprite.originY;
        p = sprite.p;
        q = sprite.q;
        r = sprite.r;
        i.d(sprite.i);
    }

    /** setPosition */
    public void q(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** getX */
    public float i() {
        return x;
    }

    /** getY */
    public float j() {
        return y;
    }

    /** getWidth */
    public float h() {
        return width;
    }

    /** getHeight */
    public float e() {
        return height;
    }

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    /** setSize */
    public void u(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** setOrigin */
    public void p(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** setScale(x, y) */
    public void t(float scaleX, float scaleY) {
        q = scaleX;
        r = scaleY;
    }

    /** setScale */
    public void s(float scale) {
        q = scale;
        r = scale;
    }

    /** setRotation */
    public void r(float degrees) {
        p = degrees;
    }

    /** setColor(Color) */
    public void o(w1.a_2 color) {
        i.d(color);
    }

    /** setColor(r, g, b, a) */
    public void n(float r, float g, float b, float a) {
        i.c(r, g, b, a);
    }

    /** translate */
    public void v(float xAmount, float yAmount) {
        x += xAmount;
        y += yAmount;
    }

    public void translateX(float xAmount) {
        x += xAmount;
    }

    /** draw(Batch) */
    public void d(k_2 batch) {
    }
}
