/*
 * Applies the times and the hidden-capture flag received for the option dialog. It always stores
 * both times on the activity's OnlineOptionDialog. If the dialog has an owner and play was already
 * clicked, it closes the dialog and starts the match through the owner. Otherwise it refreshes the
 * seek bars, labels and checkbox with the new values and re-enables play.
 */
package com.branora.cotuong;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.options.OnlineOptionDialog;

public final class OptionDialogUpdater implements Runnable {
    public final MainActivity activity;
    public final int moveTime;
    public final int gameTime;
    public final boolean showHiddenCapture;

    @Override
    public final void run() {
        OnlineOptionDialog optDialog = activity.optionDialog;
        // With no dialog nothing changes; with no owner only the stored times change.
        if (optDialog != null) {
            optDialog.moveTime = moveTime;
            optDialog.gameTime = gameTime;
            OnlineOptionDialog.OptionDialogOwner owner = optDialog.owner;
            if (owner != null) {
                // The owner must be a MainActivity.OptionDialogCallback, or the cast below throws.
                // The dialog is dismissed before the match starts.
                if (optDialog.playClicked) {
                    if (optDialog.dialog.isShowing()) {
                        optDialog.dialog.dismiss();
                    }
                    ((MainActivity.OptionDialogCallback)owner).startMatch();
                } else {
                    SeekBar gt = optDialog.dialog.findViewById(R.id.gametime_bar);
                    // This uses the same scaling as OptionDialogShower. For example, 600 seconds
                    // gives value 20 and progress 10.
                    int value = 2 * gameTime / 60;
                    gt.setProgress(value - 10);
                    ((TextView)optDialog.dialog.findViewById(R.id.game_time)).setText(optDialog.activity.getString(R.string.option_time) + String.valueOf(value) + optDialog.activity.getString(R.string.option_time_unit));

                    SeekBar mt = optDialog.dialog.findViewById(R.id.movetime_bar);
                    // For example, 60 gives progress (60-30)/5 = 6, and the label shows 60.
                    mt.setProgress((moveTime - 30) / 5);
                    ((TextView)optDialog.dialog.findViewById(R.id.move_time)).setText(optDialog.activity.getString(R.string.option_time_move) + String.valueOf(moveTime) + optDialog.activity.getString(R.string.option_time_move_unit));

                    ((Button)optDialog.dialog.findViewById(R.id.option_play)).setText(R.string.PLAY);
                    // The flag is saved to Settings first and the checkbox is then read back from
                    // Settings, so the two agree.
                    Settings.load().setShowHiddenCapturePieceToOpp(showHiddenCapture);
                    View cb = optDialog.dialog.findViewById(R.id.online_option_show_hidden_capture_check_box);
                    if (cb != null) {
                        ((CheckBox) cb).setChecked(Settings.load().showHiddenCapturePieceToOpp());
                    }
                    // Enabling play and hiding the spinner undo the waiting state that
                    // OptionDialogShower sets for a side that is not ready.
                    optDialog.dialog.findViewById(R.id.option_play).setEnabled(true);
                    optDialog.dialog.findViewById(R.id.option_play_progressbar_wait).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public OptionDialogUpdater(int moveTime, int gameTime, MainActivity activity, boolean showHiddenCapture) {
        this.activity = activity;
        this.moveTime = moveTime;
        this.gameTime = gameTime;
        this.showHiddenCapture = showHiddenCapture;
    }
}
