/*
 * Dialog click handler that starts a new game from the chosen position type.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

import core.AppContext;
import solvotix.session.GameController;

public final class MoveChoiceClickListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;


   /**
    * The position type captured when the listener is created, passed both to setupPosture and to
    * fenForPosture.
    */
   public final int choice;


   public MoveChoiceClickListener(MainActivity mainActivity, int choice) {
       this.activity = mainActivity;
       this.choice = choice;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
       MainActivity mainActivity = this.activity;
       GameController gameController = mainActivity.getController();
       int gameType = mainActivity.gameMode;
       int typeChess = this.choice;
       // The posture must be set before start so the new game begins from the chosen FEN and the
       // activity's current gameMode.
       gameController.setupPosture(gameType, typeChess, AppContext.fenForPosture(typeChess));
       // A null first argument and false are passed through unchanged; the fragment's
       // newGameCallback receives the result of the start.
       mainActivity.getController().start(null, false, mainActivity.gameFragment.newGameCallback);
       dialogInterface.dismiss();
   }
}
