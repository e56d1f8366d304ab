// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.TextureRegion: a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    public Texture texture;
    public float u, v, u2, v2;
    public int regionWidth, regionHeight;

    public TextureRegion() {
    }

    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    /**
     * libGDX moves the UVs of a 1 by 1 region slightly inward; here they stay on the texel edges.
     */
    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        float invWidth = 1f / texture.getWidth();
        float invHeight = 1f / texture.getHeight();
        u = x * invWidth;
        v = y * invHeight;
        u2 = (x + width) * invWidth;
        v2 = (y + height) * invHeight;
        regionWidth = Math.abs(width);
        regionHeight = Math.abs(height);
    }

    public void setRegion(TextureRegion region) {
        texture = region.texture;
        u = region.u;
        v = region.v;
        u2 = region.u2;
        v2 = region.v2;
        regionWidth = region.regionWidth;
        regionHeight = region.regionHeight;
    }
}
