/*
 * Implements ListenerBase's GIF calls by handing bitmap pixels to a native encoder from the gifenc
 * library.
 */
package com.branora.jnigif;

import android.graphics.Bitmap;

import com.branora.cotuong.ListenerBase;

public class GifEncoder2 extends ListenerBase {

    @Override
    public final boolean addGifFrame(Bitmap b) {
        int width = b.getWidth();
        int height = b.getHeight();

        // image stored to int arrays of *width* length
        int pixels[] = new int[width * height];

        // A stride of width packs rows back to back, so pixel (x, y) is at y * width + x.
        b.getPixels(pixels, 0, width, 0, 0, width, height);

        AddFrame(pixels);
        // Returns true whatever AddFrame reports.
        return true;
    }

    @Override
    public final void closeGif() {
        Close();
    }

    @Override
    public final int openGif(int width, int height, int frameNUM, String fileName, boolean android) {
        // Frame rate is frameNUM / 10 in integer math: 25 gives 2, and anything under 10 gives 0.
        return Init(fileName, width, height, 256, 10, frameNUM / 10);
    }

    public native int AddFrame(int[] intArray);

    public native int Init(String fileName, int width, int height, int colors, int quality, int frameRate);

    public native void Close();

    static {
        System.loadLibrary("gifenc");
    }
}
