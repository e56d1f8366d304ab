package com.branora.cotuong;

import com.branora.cotuong.data.LocalSave;

import util.FileNameUtils;
import com.badlogic.gdx.utils.Array;

public final class AutoSaveTask implements Runnable {
    public final SolvotixGameFragment game;

    public AutoSaveTask(SolvotixGameFragment solvotixGameFragment) {
        this.game = solvotixGameFragment;
    }

    @Override
    public final void run() {
        SolvotixGameFragment solvotixGameFragment = this.game;
        // Returns when the board is not ready, there is no controller, the editor is open, a replay
        // is running, or the activity is not ready.
        if (!solvotixGameFragment.ready
                || solvotixGameFragment.game == null
                || solvotixGameFragment.setupMode
                || solvotixGameFragment.replaying
                || !FileNameUtils.isActive((MainActivity) solvotixGameFragment.host)) {
            return;
        }
        // Set before saving so an overlapping run returns early. stopReplay clears it.
        solvotixGameFragment.replaying = true;
        solvotixGameFragment.settings.tempMute();
        Array<Integer> moveList = solvotixGameFragment.replayQueue;
        moveList.clear();
        // The controller's list ends at the first non-positive entry, so only the moves before it
        // are copied.
        for (int i : solvotixGameFragment.game.moveList) {
            if (i <= 0) {
                break;
            }
            moveList.add(i);
        }
        solvotixGameFragment.replayTotalMoves = moveList.size;
        LocalSave.saveLocal();
        // After saving, the controller is reset and restarted silently from the start position; the
        // board screen then plays the copied moves. exportGif shows the progress in place of the
        // computer's search.
        solvotixGameFragment.game.switchSides(false, false);
        solvotixGameFragment.exportGif = true;
        solvotixGameFragment.game.start(null, true, solvotixGameFragment.newGameCallback);
        // The board takes the start position before this frame renders, where the first copied
        // move is played.
        new LoadGameStateRunnable(solvotixGameFragment.gameListener).run();
    }
}
