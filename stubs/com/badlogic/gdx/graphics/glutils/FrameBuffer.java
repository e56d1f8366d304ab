// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.FrameBuffer: a size and a blank colour texture; nothing is rendered into it.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Texture;

public class FrameBuffer extends GLFrameBuffer {
    final Texture texture;

    public FrameBuffer(int width, int height) {
        super(width, height);
        texture = new Texture(width, height);
    }

    public void begin() {
    }

    public Object getColorBufferTexture() {
        return texture;
    }
}
