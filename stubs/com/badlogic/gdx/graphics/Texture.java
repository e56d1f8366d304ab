// Stand-in for libGDX com.badlogic.gdx.graphics.Texture: a size only, nothing is uploaded or drawn.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
    final int width, height;

    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A texture from an image file: a placeholder size, the file is not read. */
    public Texture(FileHandle file, int format, boolean useMipMaps) {
        this(1024, 1024);
    }

    public void setFilter(int minFilter, int magFilter) {
    }

    public void dispose() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
