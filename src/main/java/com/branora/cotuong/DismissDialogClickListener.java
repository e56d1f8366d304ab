/*
 * Dialog button listener that only closes the dialog it belongs to.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
   public DismissDialogClickListener() {
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
       dialogInterface.dismiss();
   }
}
