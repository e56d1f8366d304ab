/*
 * Shows the update dialog on the activity when its throttle allows it, given importance, title and
 * message.
 */
package com.branora.cotuong;

public final class ShowUpdateRunnable implements Runnable {
   public final boolean important;


   public final ConfigFetchCallback owner;
    public final String message;
    public final String title;


   public ShowUpdateRunnable(ConfigFetchCallback configFetchCallback, boolean important, String title, String message) {
       this.owner = configFetchCallback;
       this.important = important;
       this.title = title;
       this.message = message;
   }

   @Override
   public final void run() {
       MainActivity activity = this.owner.activity;
       try {
           // The check only reads the last-show time; this runnable records no timestamp itself.
           if (activity.prefsHelper.shouldShowUpdate(important)) {
               MainActivity.showUpdateDialog(activity, title, message);
           }
       } catch (Exception e) {
       }
   }
}
