package com.branora.cotuong;

import com.branora.cotuong.data.LocalSave;

import core.MoveList;

public final class AutoSaveTask implements Runnable {
    public final SolvotixGameFragment game;

    public AutoSaveTask(SolvotixGameFragment solvotixGameFragment) {
        this.game = solvotixGameFragment;
    }

    @Override
    public final void run() {
        SolvotixGameFragment solvotixGameFragment = this.game;
        // Returns when saving is off, there is no controller, the game is over, a save is running,
        // or the activity is not ready.
        if (!solvotixGameFragment.saveEnabled
                || solvotixGameFragment.controller == null
                || solvotixGameFragment.gameOver
                || solvotixGameFragment.saving
                || !((MainActivity) solvotixGameFragment.activity).isReady(null)) {
            return;
        }
        // Set before saving so an overlapping run returns early. This task never clears it.
        solvotixGameFragment.saving = true;
        solvotixGameFragment.settings.tempMute();
        MoveList moveList = solvotixGameFragment.moveBuffer;
        moveList.clear();
        // The controller's list ends at the first non-positive entry, so only the moves before it
        // are copied.
        for (int i : solvotixGameFragment.controller.moveList) {
            if (i <= 0) {
                break;
            }
            moveList.add(i);
        }
        solvotixGameFragment.savedMoves = moveList.data;
        LocalSave.saveLocal();
        // After saving, the controller is reset and restarted with the host callback.
        solvotixGameFragment.controller.switchSides(false, false);
        solvotixGameFragment.controller.start(null, true, solvotixGameFragment.host);
    }
}
