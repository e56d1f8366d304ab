/*
 * Drives the file browser dialog through Robolectric on a temporary folder, clicking its rows and
 * its OK button as a user would and recording each file the dialog hands to its listeners. One
 * test walks into a subfolder and picks a game file, with files of other extensions left out of
 * the listing. The other test presses OK in save mode with a default name, and checks that the
 * filter's extension is appended.
 */
package app.filebrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.LinearLayout;

import com.branora.cotuong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<File> selected = new ArrayList<>();

    private FileBrowserDialog open(File dir) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileBrowserDialog browser = new FileBrowserDialog(activity, dir.getPath());
        // Every file the browser reports is appended to selected, in order, for the assertions.
        browser.listeners.items.add(selected::add);
        return browser;
    }

    private void clickRow(FileBrowserDialog browser, String name) {
        LinearLayout rows = (LinearLayout) browser.dialog.findViewById(R.id.linear_layout_file_lists);
        // The row for an entry is taken as child number twice its index in entries, so the layout
        // is read as two children per entry.
        rows.getChildAt(2 * Arrays.asList(browser.entries).indexOf(name)).performClick();
    }

    @Test
    public void loadPicksGameFileInSubfolder() throws Exception {
        File games = folder.newFolder("games");
        File game = new File(games, "a.cts");
        game.createNewFile();
        new File(games, "notes.txt").createNewFile();
        FileBrowserDialog browser = open(folder.getRoot());
        browser.addExtension(".fen");
        browser.addExtension(".cts");
        browser.listDirectory(browser.currentDir);
        browser.showDialog();

        clickRow(browser, "games");
        // After entering games, the listing holds only the parent link and the .cts file;
        // notes.txt is dropped because only .fen and .cts were added as extensions.
        assertArrayEquals(new String[] {"..", "a.cts"}, browser.entries);
        clickRow(browser, "a.cts");
        // Clicking a file row must hand exactly that file to the listener and close the dialog.
        assertEquals(Arrays.asList(game), selected);
        assertFalse(browser.dialog.isShowing());
    }

    @Test
    public void saveAppendsExtensionToTypedName() {
        FileBrowserDialog browser = open(folder.getRoot());
        browser.setExtensionFilter(".cts");
        // With the name editable and no extension typed, OK must yield Chess_1 plus the filter's
        // extension in the current folder.
        browser.editableName = true;
        browser.defaultName = "Chess_1";
        browser.listDirectory(browser.currentDir);
        browser.showDialog();

        browser.dialog.findViewById(R.id.file_broswer_button_ok).performClick();
        assertEquals(Arrays.asList(new File(folder.getRoot(), "Chess_1.cts")), selected);
    }
}
