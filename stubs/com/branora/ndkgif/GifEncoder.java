// Stand-in for the ndk-gif library's GifEncoder, writing through com.squareup:gifencoder.
package com.branora.ndkgif;

import android.graphics.Bitmap;

import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.NearestColorDitherer;
import com.squareup.gifencoder.UniformQuantizer;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;

public class GifEncoder {
    private int width;
    private int height;
    private int encodingType;
    private OutputStream out;
    private com.squareup.gifencoder.GifEncoder encoder;

    /**
     * Opens the file; encodingType 1 (simple, fast) maps colours to a uniform palette, 2 (normal)
     * uses median cut with dithering.
     */
    public void init(int width, int height, String path, int encodingType) throws FileNotFoundException {
        this.width = width;
        this.height = height;
        this.encodingType = encodingType;
        this.out = new FileOutputStream(path);
    }

    /**
     * Writes the header; the animation loops forever.
     */
    public void start() {
        try {
            encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ImageOptions options = new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS);
        if (encodingType == 1) {
            options.setColorQuantizer(UniformQuantizer.INSTANCE).setDitherer(NearestColorDitherer.INSTANCE);
        }
        try {
            encoder.addImage(pixels, width, options);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void close() {
        try {
            encoder.finishEncoding();
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
