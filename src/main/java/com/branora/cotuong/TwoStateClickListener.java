/*
 * When a controller exists and its game is unfinished and dirty, this handler sets game state 2.
 * No UI refresh follows.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class TwoStateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.ExitListener owner;

    public TwoStateClickListener(MainActivity.ExitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dialogOpen is cleared before the guard, so it is reset even when the game state is left
        // alone.
        owner.activity.dialogOpen = false;
        if (owner.activity.getController() != null
                && !owner.activity.getController().isGameOver()
                && owner.activity.getController().dirty) {
            owner.activity.getController().setGameState(2);
        }
    }
}
