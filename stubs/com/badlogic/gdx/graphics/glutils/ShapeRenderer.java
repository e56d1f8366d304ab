// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.ShapeRenderer: shapes do nothing visible.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
    /** the renderer vertices go to */
    public final ImmediateModeRenderer renderer = new ImmediateModeRenderer();
    public boolean matrixDirty;
    public final Matrix4 projectionMatrix = new Matrix4();
    public final Color color = new Color(1, 1, 1, 1);
    /** 1 point, 2 line, 3 filled */
    public int shapeType;

    public void begin(int shapeType) {
        this.shapeType = shapeType;
    }

    public void end() {
    }

    public void check(int vertices) {
    }

    /**
     * Draws nothing, unlike libGDX, which sends the circle's vertices to its renderer.
     */
    public void circle(float x, float y, float radius) {
    }

    public void rectLine(float x1, float y1, float x2, float y2, float width) {
    }

    public void dispose() {
    }
}
