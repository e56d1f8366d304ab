/*
 * Copies a new game's mode and restored flag onto the main activity, then prepares the clocks.
 * Outside mode 4 with offline time limits off, it clears the floating status text. Otherwise both
 * clocks get times from the online or offline match. In modes 1 to 3 it may offer the new piece
 * style.
 */
package com.branora.cotuong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import core.AppContext;
import com.branora.cotuong.data.OnlineMatch;
import util.FileNameUtils;

public final class GameStartRunnable implements Runnable {
  public final MainActivity activity;
  public final int state;
  public final boolean restored;
  public final com.badlogic.gdx.graphics.Color startColor;
  public final com.badlogic.gdx.graphics.Color endColor;

  public GameStartRunnable(MainActivity activity, int state, boolean restored, com.badlogic.gdx.graphics.Color startColor, com.badlogic.gdx.graphics.Color endColor) {
    this.activity = activity;
    this.state = state;
    this.restored = restored;
    this.startColor = startColor;
    this.endColor = endColor;
  }

  @Override
  public final void run() {
    activity.gameMode = state;
    activity.restored = restored;

    Color.argb((int)(startColor.a * 255.0f), (int)(startColor.r * 255.0f), (int)(startColor.g * 255.0f), (int)(startColor.b * 255.0f));
    Color.argb((int)(endColor.a * 255.0f), (int)(endColor.r * 255.0f), (int)(endColor.g * 255.0f), (int)(endColor.b * 255.0f));
    // Mode 4 always takes the timed branch, whatever the offline time-limit setting.
    if (activity.gameMode != 4 && !Settings.load().offLimitTimeEnable()) {
      if (activity.gameFragment != null) {
        StatusUpdater statusUpdater = new StatusUpdater(activity.gameFragment, "", -1.0f, -1.0f, -1.0f);
        AppContext.uiQueue.post(statusUpdater);
        activity.gameFragment.showFloatingText(-1.0f, -1.0f, -1.0f, "");
      }
    } else {

      OnlineMatch match;
      if (activity.gameMode == 4) {
        activity.initOnline(null, true);
        match = activity.onlineMatch;
      } else {
        // Offline times are read from settings at each start, overwriting the match's earlier
        // values.
        int offGameTime = Settings.load().offGameTime();
        match = activity.offlineMatch;
        match.gTime = offGameTime;
        match.mTime = Settings.load().offMvTime();
      }

      // Both sides start with equal game and move times from the chosen match.
      activity.myGameTime = activity.opponentGameTime = match.gTime;
      activity.myMoveTime = activity.opponentMoveTime = match.mTime;
      // Right after the assignment above, match.gTime equals both sides' game times, so the two
      // calls show equal clocks.
      MainActivity.updateClock(activity, true, activity.myMoveTime, match.gTime, activity.myGameTime, restored);
      MainActivity.updateClock(activity, false, activity.opponentMoveTime, activity.opponentGameTime, match.gTime, restored);
      // The draw offer state is reset only for online games that have a base dialog.
      if (activity.gameMode == 4 && activity.baseDialog != null) {
        activity.baseDialog.drawRequested = false;
        activity.baseDialog.drawOffers = 0;
      }
    }

    if (activity.gameMode == 1 || activity.gameMode == 2 || activity.gameMode == 3) {
      // The offer appears only while nPiece is set and piece type 1 is in use. Yes switches to
      // type 2 and redraws the pieces; no clears the flag.
      if (Settings.load().nPiece && Settings.load().ptype == 1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.try_new_piece_title);
        builder.setMessage(R.string.try_new_piece_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
          @Override public final void onClick(DialogInterface dInterface, int i) {
            Settings.load().nPiece = false;
            Settings.load().ptype = 2;
            activity.gameFragment.changePieceStyle(Settings.load().ptype);
          }
        });
        builder.setNegativeButton(R.string.no_do_not_ask_again, new DisableNewPieceListener());
        // The dialog can't be dismissed without choosing one of the two buttons.
        builder.setCancelable(false);
        FileNameUtils.showDialog(builder.create());
      }
    }
  }
}
