// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.GLFrameBuffer: a size; nothing is rendered into it.
package com.badlogic.gdx.graphics.glutils;

public class GLFrameBuffer {
    public final GLFrameBufferBuilder bufferBuilder;

    GLFrameBuffer(int width, int height) {
        bufferBuilder = new GLFrameBufferBuilder(width, height);
    }

    /**
     * Restores nothing here; libGDX end rebinds the default framebuffer.
     */
    public void end() {
    }

    public void dispose() {
    }

    public static class GLFrameBufferBuilder {
        public final int width, height;

        GLFrameBufferBuilder(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
