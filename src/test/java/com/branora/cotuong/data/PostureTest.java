/*
 * Tests Posture's game-file round trip and how it merges move lists. The first test saves a
 * two-king position with two moves and checks that the text leaves out the word FEN. It then loads
 * the file back and compares the position, moves and flags, and checks that loadFromFile refuses a
 * LocalSave slot file. The second test checks how updateData treats a shorter, changed list.
 */
package com.branora.cotuong.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.badlogic.gdx.Gdx;

@RunWith(RobolectricTestRunner.class)
public class PostureTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void gameFileIsWrittenAndReadBack() throws Exception {
        Gdx.files = new com.badlogic.gdx.Files(RuntimeEnvironment.getApplication());
        String path = new File(folder.getRoot(), "Chess_1.cts").getPath();
        Posture posture = new Posture();
        posture.init("4k4/9/9/9/9/9/9/9/9/4K4 w - - 0 1", null, 1);
        // The 0 ends the list, so only two moves are expected after loading.
        posture.updateData(true, new int[] {0x9c5c, 0x3535, 0});
        posture.setWin(false);
        assertTrue(posture.saveToFile(null, path));
        assertFalse(new String(Files.readAllBytes(new File(path).toPath())).contains("FEN"));

        Posture loaded = Posture.loadFromFile(null, path);
        assertEquals("4k4/9/9/9/9/9/9/9/9/4K4 w - - 0 1", loaded.getFEN());
        assertEquals(2, loaded.getMvs().size);
        assertEquals(0x3535, (int) loaded.getMvs().get(1));
        assertTrue(loaded.playBlack());
        assertFalse(loaded.win());
        assertFalse(loaded.isBlackChess());
        // A file in LocalSave's format is not a game file.
        LocalSave.gameSave = null;
        // Creates the slot1 save, so saveLocal writes a file named slot1 into the files directory
        // that is read below.
        LocalSave.getSave("slot1");
        LocalSave.saveLocal();
        String local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slot1").getPath();
        assertNull(Posture.loadFromFile(null, local));
    }

    @Test
    public void aShorterChangedMoveListWithoutTerminatorKeepsItsLastMove() {
        Posture posture = new Posture();
        posture.updateData(false, new int[] {7, 9, 11, 0});
        // The new list changes the second move from 9 to 10 and has no 0. Even so, updateData is
        // expected to return 0 and keep 10 as the second and last move.
        assertEquals(0, posture.updateData(false, new int[] {7, 10}));
        assertEquals(2, posture.getMvs().size);
        assertEquals(10, (int) posture.getMvs().get(1));
    }
}
