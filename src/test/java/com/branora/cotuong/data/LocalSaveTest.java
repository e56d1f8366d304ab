/*
 * Checks that LocalSave writes the current slot when another slot is asked for. Slot1 is filled,
 * then slot2 is opened fresh, and reopening slot1 must give a new object with the stored posture,
 * think level, first mover and moves.
 */
package com.branora.cotuong.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

@RunWith(RobolectricTestRunner.class)
public class LocalSaveTest {
    static final String FEN = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1";

    @Test
    public void switchingSlotsWritesTheSaveAndReadsItBack() {
        // Local files then live in the Robolectric app's files directory.
        Gdx.files = new Files(RuntimeEnvironment.getApplication());
        // Drops any save a previous test left in the static field.
        LocalSave.gameSave = null;
        LocalSave save = LocalSave.getSave("slot1");
        save.setInitMatchParams(FEN, null, false, 3);
        save.thinkLevel = 7;
        // Only two moves are expected back: the list ends at the 0, so 0x4444 after it is dropped.
        save.updateData(true, new int[] {0x9c5c, 0x3535, 0, 0x4444});

        // Asking for another slot writes this one and starts the other afresh.
        assertFalse(LocalSave.getSave("slot2").haveData(FEN));
        LocalSave loaded = LocalSave.getSave("slot1");

        assertNotSame(save, loaded);
        assertTrue(loaded.haveData(FEN));
        assertEquals(3, loaded.posture);
        assertEquals(7, loaded.thinkLevel);
        assertTrue(loaded.AI_move_first());
        assertEquals(2, loaded.getMovesHistory().size);
        assertEquals(0x3535, (int) loaded.getMovesHistory().get(1));
    }
}
