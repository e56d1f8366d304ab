/*
 * Adapts GifEncoder to the ListenerBase interface that GifExporter drives. openGif initialises and
 * starts the encoder and stores the delay. addGifFrame encodes each bitmap with that delay, and
 * closeGif finishes the file. openGif has to run before addGifFrame, because frameDelay stays 0
 * until then.
 */
package app.gif.export;

import android.graphics.Bitmap;

import com.branora.ndkgif.GifEncoder;

import java.io.FileNotFoundException;
import com.branora.cotuong.ListenerBase;

public final class GifExportFragment extends ListenerBase {

    public final GifEncoder encoder = new GifEncoder();
    public int frameDelay;

    @Override
    public final int openGif(int width, int height, int delay, String path, boolean firstMode) {
        this.frameDelay = delay;
        try {
            // init() can throw FileNotFoundException without declaring it
            if (false) {
                throw (FileNotFoundException) null;
            }
            // firstMode selects encoder option 1, otherwise 2. The method returns 0 on success and
            // -1 when the output file cannot be opened; GifExporter then drops this encoder.
            this.encoder.init(width, height, path, firstMode ? 1 : 2);
            this.encoder.start();
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Encodes one frame with the delay stored by openGif().
     */
    @Override
    public final boolean addGifFrame(Bitmap bitmap) {
        return this.encoder.encodeFrame(bitmap, this.frameDelay);
    }

    @Override
    public final void closeGif() {
        this.encoder.close();
    }
}
