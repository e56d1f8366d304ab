/*
 * "Later" button handler that records the current time as the last update prompt.
 */
package com.branora.cotuong;

import android.content.DialogInterface;
import android.util.Log;

public final class UpdateLaterClickListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;


   public UpdateLaterClickListener(MainActivity mainActivity) {
       this.activity = mainActivity;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
       // Storing now makes shouldShowUpdate return false for the next day for important updates or
       // the next seven days for normal ones.
       this.activity.prefsHelper.setLastShowUpdateToCurrentTime();
       Log.i("MainActivity", "User select show update dialog later");
   }
}
