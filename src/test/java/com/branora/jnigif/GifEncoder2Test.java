/*
 * Encodes three solid 40x30 frames with GifEncoder2, then reads the file back with ImageIO's GIF
 * reader. It checks the frame count, a pixel of the middle frame and the delay stored for a frame.
 */
package com.branora.jnigif;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifEncoder2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesAnimatedGif() throws Exception {
        File file = new File(folder.getRoot(), "Chess.gif");
        GifEncoder2 encoder = new GifEncoder2();
        // 0 is the result a successful open is expected to give.
        assertEquals(0, encoder.openGif(40, 30, 1500, file.getPath(), false));
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int color : new int[] {Color.RED, Color.BLUE, Color.WHITE}) {
            bitmap.eraseColor(color);
            encoder.addGifFrame(bitmap);
        }
        encoder.closeGif();

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(file));
        assertEquals(3, reader.getNumImages(true));
        // Frame 1 was filled blue, and (20, 15) is the centre of the 40x30 frame.
        assertEquals(Color.BLUE, reader.read(1).getRGB(20, 15));
        IIOMetadataNode frame = (IIOMetadataNode) reader.getImageMetadata(2).getAsTree("javax_imageio_gif_image_1.0");
        // GIF stores the delay in hundredths of a second, so the 1500 given to openGif is expected
        // back as 150.
        assertEquals("150", ((IIOMetadataNode) frame.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
    }
}
