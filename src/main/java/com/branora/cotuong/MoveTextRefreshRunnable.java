/*
 * Keeps a move-text label current by reposting itself on a Handler every two seconds.
 */
package com.branora.cotuong;

import android.os.Handler;
import android.widget.TextView;

import core.AppContext;
import util.FileNameUtils;

public final class MoveTextRefreshRunnable implements Runnable {
   public final MainActivity activity;


   public final Handler handler;


   public MoveTextRefreshRunnable(MainActivity mainActivity, Handler handler) {
       this.activity = mainActivity;
       this.handler = handler;
   }

   @Override
   public final void run() {
       MainActivity activity = this.activity;
       // When the activity is inactive or move text is hidden, the method returns without
       // reposting, so the loop ends without calling stopMoveTextRefresh.
       if (!FileNameUtils.isActive(activity) || !activity.showingMoveText) {
           return;
       }
       // Any gameMode other than 5 ends the refresh loop through the activity.
       if (activity.gameMode != 5) {
           activity.stopMoveTextRefresh();
           return;
       }
       String moveCode = AppContext.currentMoveText(activity.getController());
       // The label is updated only when there is text and the view exists; a missing view does not
       // stop the loop.
       if (!(moveCode == null || activity.findViewById(R.id.text_move) == null)) {
           ((TextView) activity.findViewById(R.id.text_move)).setText(moveCode);
       }
       // A null move text ends the loop; otherwise the same instance is reposted, so at most one
       // chain runs per posting.
       if (moveCode == null) {
           activity.stopMoveTextRefresh();
       } else {
           // Refresh the move text again in 2 seconds
           this.handler.postDelayed(this, 2000L);
       }
   }
}
