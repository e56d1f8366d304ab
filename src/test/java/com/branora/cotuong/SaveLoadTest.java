/*
 * Tests saving and loading through the Files dialog and its FileBrowserDialog. One test saves a
 * game as a .cts file, going through the permission prompt, and declines a later overwrite. It
 * then loads the file and plays on. The other test saves an edited position as a .fen file and
 * loads it both into a game and into the editor. The helpers chain in this order: files opens the
 * browser, saveAs types a name and confirms, pick clicks a listed entry, and play makes a move and
 * waits for the computer's reply.
 */
package com.branora.cotuong;

import static com.branora.cotuong.MainActivityTest.idle;
import static com.branora.cotuong.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.filebrowser.FileBrowserDialog;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import solvotix.session.GameController;

@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
    /**
     * With row = square/16 - 3 and column = square%16 - 3, 0x34 is row 0 column 1 and 0x55 is row
     * 2 column 2, which is a horse's jump.
     */
    static final int RED_HORSE = 0x34, HORSE_TARGET = 0x55;

    /** Files, then one of its buttons; returns the file browser it opened. */
    static FileBrowserDialog files(MainActivity activity, int button) {
        activity.findViewById(R.id.button_files).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Returns the browser the clicked button made the activity open, not the Files dialog
        // itself.
        return activity.fileBrowser;
    }

    static void saveAs(FileBrowserDialog browser, String name) {
        ((EditText) browser.dialog.findViewById(R.id.file_broswer_edittext_filename)).setText(name);
        browser.dialog.findViewById(R.id.file_broswer_button_ok).performClick();
        idle(100);
    }

    static void pick(FileBrowserDialog browser, String name) {
        LinearLayout rows = (LinearLayout) browser.dialog.findViewById(R.id.linear_layout_file_lists);
        // The list holds two child views per entry, so entry i is child 2*i. A missing name gives
        // index -1, and the test fails here instead of picking another file.
        rows.getChildAt(2 * Arrays.asList(browser.entries).indexOf(name)).performClick();
        idle(1000);
    }

    static void play(MainActivity activity, int from, int to, int movesAfter) throws InterruptedException {
        tap(activity, from);
        tap(activity, to);
        // The computer thinks in real time: the looper's clock must not run ahead of it.
        for (int i = 0; i < 300 && activity.getController().moveCount < movesAfter; i++) {
            idle(50);
            Thread.sleep(100);
        }
        // Exact equality: an extra computer move fails too.
        assertEquals(movesAfter, activity.getController().moveCount);
    }

    @Test
    public void aSavedGameLoadsBackAndPlaysOn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        GameController game = activity.getController();
        play(activity, MainActivityTest.RED_CANNON, MainActivityTest.CENTRE, 2);
        // The position after two moves, which the file must bring back.
        String saved = game.getFen();

        FileBrowserDialog browser = files(activity, R.id.file_save);
        // Without storage permission the browser explains, and OK asks for it (request code 10).
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
        saveAs(browser, "mine");
        // The name typed for a game gets the .cts extension.
        File file = new File(browser.currentDir, "mine.cts");
        assertTrue(file.exists());

        // The same name again asks before replacing it.
        play(activity, RED_HORSE, HORSE_TARGET, 4);
        // The game now has four moves, so a save under the same name would overwrite the two-move
        // file.
        saveAs(files(activity, R.id.file_save), "mine");
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("mine.cts already exists. Do you want to replace it?", shadowOf(replace).getMessage());
        // Declining keeps the two-move file, which the load below must restore.
        replace.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        pick(files(activity, R.id.file_load), "mine.cts");
        assertEquals(saved, game.getFen());
        // Reaching four moves again shows the loaded game resumes at move two with the computer
        // still replying.
        play(activity, RED_HORSE, HORSE_TARGET, 4);
    }

    @Test
    public void anEditedPositionSavesAsFenAndLoads() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        String kings = "4k4/9/9/9/9/9/9/9/4R4/4K4 w - - 0 1";
        // Loading with false enters the editor, mode 6, as asserted next.
        activity.loadFen(kings, false);
        idle(1000);
        assertEquals(6, activity.getController().mode);
        ((CheckBox) activity.findViewById(R.id.make_fen_select_result_win)).setChecked(true);
        FileBrowserDialog browser = files(activity, R.id.file_save);
        saveAs(browser, "rook");
        // An edited position is saved with the .fen extension.
        assertTrue(new File(browser.currentDir, "rook.fen").exists());

        // Played as a game (mode 1) the position loads through Files, Load.
        activity.setMode(1);
        activity.startMode(1, false);
        idle(1000);
        // A new game leaves the two-king position, so only the load below can bring it back.
        assertNotEquals(kings, activity.getController().getFen());
        pick(files(activity, R.id.file_load), "rook.fen");
        assertEquals(1, activity.getController().mode);
        // Only the board field is compared, because side to move and counters may differ.
        assertEquals(kings.split(" ")[0], activity.getController().getFen().split(" ")[0]);

        // In the editor Load opens it for editing, with its result box as saved.
        activity.loadFen("4k4/9/9/9/9/9/9/9/9/4K4 w - - 0 1", false);
        idle(1000);
        pick(files(activity, R.id.file_load), "rook.fen");
        assertEquals(6, activity.getController().mode);
        // The box being checked again shows the win result was stored in the file and read back.
        assertTrue(((CheckBox) activity.findViewById(R.id.make_fen_select_result_win)).isChecked());
    }
}
