/*
 * Clears the settings flag that makes a game start offer the new piece style again.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class DisableNewPieceListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Settings.load().nPiece = false;
  }
}
