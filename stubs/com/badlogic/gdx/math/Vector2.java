// Stand-in for libGDX com.badlogic.gdx.math.Vector2.
package com.badlogic.gdx.math;

public class Vector2 {
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(Vector2 v) {
        set(v);
    }

    public Vector2 set(Vector2 v) {
        x = v.x;
        y = v.y;
        return this;
    }

    public Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    /** angle in degrees, 0..360 from the x axis */
    public float angle() {
        float angle = (float) Math.atan2(y, x) * 57.295776f;
        if (angle < 0) angle += 360;
        return angle;
    }

    /** rotate by degrees */
    public Vector2 rotate(float degrees) {
        double radians = degrees * 0.017453292f;
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float x = this.x * cos - y * sin;
        float y = this.x * sin + this.y * cos;
        this.x = x;
        this.y = y;
        return this;
    }
}
