// Stand-in for libGDX com.badlogic.gdx.math.Vector2.
package k2;

public class j_2 {
    /** x, y */
    public float e, f;

    public j_2() {
    }

    public j_2(float x, float y) {
        e = x;
        f = y;
    }

    public j_2(j_2 v) {
        set(v);
    }

    public j_2 set(j_2 v) {
        e = v.e;
        f = v.f;
        return this;
    }

    /** add */
    public j_2 a(float x, float y) {
        e += x;
        f += y;
        return this;
    }

    /** angle in degrees, 0..360 from the x axis */
    public float b() {
        float angle = (float) Math.atan2(f, e) * 57.295776f;
        if (angle < 0) angle += 360;
        return angle;
    }

    /** rotate by degrees */
    public j_2 c(float degrees) {
        double radians = degrees * 0.017453292f;
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float x = e * cos - f * sin;
        float y = e * sin + f * cos;
        e = x;
        f = y;
        return this;
    }
}
