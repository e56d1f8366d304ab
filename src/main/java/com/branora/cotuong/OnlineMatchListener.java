/*
 * Reacts to an online game start by filling the shared match record, sending it to the peer as
 * JSON and then showing the option dialog on the UI thread.
 */
package com.branora.cotuong;

import com.branora.cotuong.data.OnlineMatch;

import com.badlogic.gdx.utils.Json;

public final class OnlineMatchListener extends ListenerBase {
   public final MainActivity activity;

   public OnlineMatchListener(MainActivity mainActivity) {
       super();
       this.activity = mainActivity;
   }

   @Override
   public final void onGameStarted(int requestType, String sFEN, String rFEN, boolean blackChess, boolean playBlack, int extra) {
       MainActivity activity = this.activity;
       OnlineMatch match = activity.onlineMatch;
       // The match object is the activity's shared instance, so these writes are what toJson
       // serializes below.
       match.sFEN = sFEN;
       match.rFEN = rFEN;
       match.playBlack = playBlack;
       match.blackChess = blackChess;
       match.iOK = true;
       // Reads the persisted preference through the Settings singleton.
       match.oKnowCap = Settings.load().showHiddenCapturePieceToOpp();
       Json jsonWriter = new Json();
       // The record is sent under the "dt" command before the dialog is queued.
       activity.sendCommand("dt", activity.onlineMatch.toJson(jsonWriter));
       // runOnUiThread puts the dialog on the UI thread, whichever thread delivered this callback.
       this.activity.runOnUiThread(new OptionDialogShower(this.activity, blackChess));
   }
}
