/*
 * Plays a short two-player game to mate from a set position, then exports it as a GIF once for
 * each quality choice through the files menu. Each round waits for a toast, counts the GIF's
 * frames with ImageIO and checks that the board is still at the final position. It then follows
 * the result dialog's share, open and open-folder buttons to the intents and the app's own file
 * browser.
 */
package com.branora.cotuong;

import static com.branora.cotuong.MainActivityTest.idle;
import static com.branora.cotuong.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifExportTest {

    /**
     * Asks the JDK's GIF reader for the frame count; true lets it scan the whole stream when the
     * count is not known up front.
     */
    static int gifFrames(File file) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            return reader.getNumImages(true);
        }
    }

    @Test
    public void aGameExportsToAGifAtEachQualityThatIsSharedAndOpened() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        // Two players finish a game: a rook move, the black king steps aside, the other rook mates.
        activity.setMode(2);
        activity.getController().setMatchParams(2, "4k4/R8/9/9/9/9/9/9/9/5K2R w - - 0 1", null, false, false, -1);
        activity.getController().start(null, false, activity.gameFragment.newGameCallback);
        idle(1000);
        // Padded 16-wide squares, tapped in from/to pairs, so six taps make three moves; by tap's
        // mapping 0x3B is column 11-3=8, row 3-3=0.
        int[] moves = {0x3B, 0x4B, 0xC7, 0xC6, 0x4B, 0xCB};
        for (int square : moves) tap(activity, square);
        assertTrue(activity.getController().isGameOver());
        String fen = activity.getController().getFen();

        // The three radio choices and the low-memory check box, one export each.
        int[] qualities = {R.id.gif_radioLow, R.id.gif_radioMed, R.id.gif_radioHigh, R.id.gif_checkBoxLowMemory};
        for (int quality : qualities) {
            activity.findViewById(R.id.button_files).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.file_export_gif).performClick();
            Dialog options = ShadowDialog.getLatestDialog();
            ((CompoundButton) options.findViewById(quality)).setChecked(true);
            options.findViewById(R.id.gif_Export).performClick();
            // Cleared before polling so that only a toast from this export ends the wait of up to
            // 600 rounds of 100 ms.
            ShadowToast.reset();
            for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(100);
                idle(100);
            }
            Dialog done = ShadowDialog.getLatestDialog();
            // The replay played the three moves again, one frame each, and the game is where it was.
            File gif = new File(activity.exporter.outputPath);
            // Three moves replayed must give three frames.
            assertEquals(3, gifFrames(gif));
            assertEquals(fen, activity.getController().getFen());
            done.findViewById(R.id.gif_button_share).performClick();
            // Share starts a chooser, so the GIF intent is read from the chooser's EXTRA_INTENT.
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/gif", share.getType());
            done.findViewById(R.id.gif_button_openGif).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertTrue(open.getData().getPath().endsWith(gif.getPath()));
            // Open folder lists the exports in the app's own browser when no folder viewer answers.
            done.findViewById(R.id.gif_button_openFolder).performClick();
            // The browser's entries must include the exported file's name.
            assertTrue(Arrays.asList(activity.exporter.fileBrowser.entries).contains(gif.getName()));
            // Dismissed so the next round's getLatestDialog finds the dialogs that round opens.
            done.dismiss();
        }
    }
}
