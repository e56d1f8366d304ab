// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.SpriteBatch: drawing does nothing visible.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
    public final Matrix4 projectionMatrix = new Matrix4();
    final Color color = new Color(1, 1, 1, 1);
    public boolean drawing;
    public ShaderProgram customShader;
    public final ShaderProgram defaultShader = new ShaderProgram("", "");

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void setColor(Color tint) {
        color.set(tint);
    }

    /**
     * libGDX throws IllegalStateException on begin while drawing, or on end while not drawing;
     * this stub has no such check.
     */
    public void begin() {
        drawing = true;
    }

    public void end() {
        drawing = false;
    }

    public void flush() {
    }

    public void setupMatrices() {
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation) {
    }

    /** draw(texture, 0, 0, width, height, 0, 0, srcWidth, srcHeight, false, true) */
    public void draw(Texture texture, float width, float height, int srcWidth, int srcHeight) {
    }

    public void setBlendFunction(int srcFunc, int dstFunc) {
    }

    public void dispose() {
    }
}
