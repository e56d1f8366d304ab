// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.Gdx2DPixmap under the members the board screen uses: an RGBA8888 pixel buffer in memory.
package com.badlogic.gdx.graphics.g2d;

import java.nio.ByteBuffer;

public class Gdx2DPixmap {
    /** width, height, format */
    public final int f, g, h;
    public final ByteBuffer pixels;

    public Gdx2DPixmap(int width, int height, int format) {
        f = width;
        g = height;
        h = format;
        pixels = ByteBuffer.allocateDirect(width * height * 4);
    }

    /** the pixel as RGBA8888 */
    public int getPixel(int x, int y) {
        return pixels.getInt((y * f + x) * 4);
    }

    /** drawPixmap(src, 0, 0, srcWidth, srcHeight, 0, 0, dstWidth, dstHeight): nearest-neighbour scaling */
    public void f(Gdx2DPixmap src, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        for (int y = 0; y < Math.min(dstHeight, g); y++) {
            int sy = y * srcHeight / dstHeight;
            for (int x = 0; x < Math.min(dstWidth, f); x++) {
                int sx = x * srcWidth / dstWidth;
                if (sx < src.f && sy < src.g) pixels.putInt((y * f + x) * 4, src.pixels.getInt((sy * src.f + sx) * 4));
            }
        }
    }
}
