package com.branora.cotuong;

import android.widget.Toast;

public final class RepeatMoveToastRunnable implements Runnable {
   public final MainActivity activity;


   public RepeatMoveToastRunnable(MainActivity mainActivity) {
       this.activity = mainActivity;
   }

   @Override
   public final void run() {
       MainActivity context = this.activity;
       // Toasts need a thread with a Looper, normally the UI thread.
       Toast.makeText(context, context.getString(R.string.info_repeat_move), Toast.LENGTH_SHORT).show();
   }
}
