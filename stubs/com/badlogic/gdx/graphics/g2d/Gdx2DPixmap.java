// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.Gdx2DPixmap under the members the board screen uses: an RGBA8888 pixel buffer in memory.
package com.badlogic.gdx.graphics.g2d;

import java.nio.ByteBuffer;

public class Gdx2DPixmap {
    public final int width, height, format;
    public final ByteBuffer pixels;

    public Gdx2DPixmap(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
        pixels = ByteBuffer.allocateDirect(width * height * 4);
    }

    /** the pixel as RGBA8888 */
    public int getPixel(int x, int y) {
        return pixels.getInt((y * width + x) * 4);
    }

    /** drawPixmap(src, 0, 0, srcWidth, srcHeight, 0, 0, dstWidth, dstHeight): nearest-neighbour scaling */
    public void drawPixmap(Gdx2DPixmap src, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        for (int y = 0; y < Math.min(dstHeight, height); y++) {
            int sy = y * srcHeight / dstHeight;
            for (int x = 0; x < Math.min(dstWidth, width); x++) {
                int sx = x * srcWidth / dstWidth;
                if (sx < src.width && sy < src.height) pixels.putInt((y * width + x) * 4, src.pixels.getInt((sy * src.width + sx) * 4));
            }
        }
    }
}
