package com.branora.jnigif;

import android.graphics.Bitmap;

import androidx.fragment.app.g_2;

public class GifEncoder2 extends g_2 {

    @Override
    public final boolean j(Bitmap b) {
        int width = b.getWidth();
        int height = b.getHeight();

        // image stored to int arrays of *width* length
        int pixels[] = new int[width * height];

        // The stride equals width, so rows are packed and pixel (x, y) is at y * width + x.
        b.getPixels(pixels, 0, width, 0, 0, width, height);

        AddFrame(pixels);
        return true;
    }

    @Override
    public final void d() {
        Close();
    }

    @Override
    public final int a(int width, int height, int frameNUM, String fileName, boolean android) {
        // Colors and quality are fixed. Integer division sets the rate: frameNUM 25 gives 2, and
        // anything under 10 gives 0.
        return Init(fileName, width, height, 256, 10, frameNUM / 10);
    }

    public native int AddFrame(int[] intArray);

    public native int Init(String fileName, int width, int height, int colors, int quality, int frameRate);

    public native void Close();

    static {
        // Loading happens when the class is first initialized; a missing library fails at that
        // point.
        System.loadLibrary("gifenc");
    }
}
