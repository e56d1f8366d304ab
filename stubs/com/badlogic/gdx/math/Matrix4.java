// Stand-in for libGDX com.badlogic.gdx.math.Matrix4 as a projection (nothing is drawn).
package com.badlogic.gdx.math;

public class Matrix4 {
    public Matrix4 setToOrtho2D(float x, float width, float height) {
        return this;
    }
}
