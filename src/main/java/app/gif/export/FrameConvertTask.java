/*
 * Converts one Pixmap frame into an ARGB Bitmap on whatever thread runs it and hands the bitmap to
 * the exporter's current encoder. It then posts a runnable through activity.postRunnable that
 * clears the exporter's exporting flag. After that it recycles the bitmap and disposes the source
 * frame. The only constructor sets disposeAfter, so the task owns the frame it is given.
 */
package app.gif.export;

import android.graphics.Bitmap;
import android.util.Log;
import com.badlogic.gdx.graphics.Pixmap;
import com.branora.cotuong.ListenerBase;

public final class FrameConvertTask implements Runnable {

    public final GifExporter exporter;

    public final Pixmap frame;

    public final boolean disposeAfter;

    @Override
    public final void run() {
        Pixmap decodedFrame = this.frame;
        int width = decodedFrame.pixmap.width;
        int height = decodedFrame.pixmap.height;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A new bitmap normally has the requested size already; if the reported size differs, the
        // bitmap is recreated once.
        if (bitmap.getHeight() != height || bitmap.getWidth() != width) {
            bitmap.recycle();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Log.d("AndroidUtils", "convertPixmapToBitmap: create new bitmap");
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Example: pixel 0x11223344 (R 11, G 22, B 33, A 44) becomes 0x44112233.
                int pixel = decodedFrame.pixmap.getPixel(x, y);
                // Reorder RGBA to ARGB
                bitmap.setPixel(x, y, ((pixel & 255) << 24) + (((pixel >> 24) & 255) << 16) + (((pixel >> 16) & 255) << 8) + ((pixel >> 8) & 255));
            }
        }
        ListenerBase encoder = this.exporter.encoder;
        // The encoder is null after a failed encodeGif or after renderFrames has closed it; the
        // frame is then dropped, but the bitmap is still recycled.
        if (encoder != null) {
            encoder.addGifFrame(bitmap);
        }
        this.exporter.activity.postRunnable(new Runnable() {
            @Override
            public final void run() {
                FrameConvertTask.this.exporter.exporting = false;
            }
        });
        // Recycle only after addGifFrame() has consumed the bitmap.
        bitmap.recycle();
        if (this.disposeAfter) {
            this.frame.dispose();
        }
    }

    public FrameConvertTask(GifExporter exporter, Pixmap frame) {
        this.exporter = exporter;
        this.frame = frame;
        this.disposeAfter = true;
    }
}
