/*
 * Handles the play button of the online option dialog. In state 4 it records the click and
 * notifies the owner through onPlay; if the dialog is ready, it then disables both time bars, the
 * hidden-capture check box and the play button, relabels the button and shows the wait progress
 * bar, leaving the dialog open. In every other case the dialog closes and the owner gets
 * onDismissed.
 */
package app.ui.options;

import android.view.View;
import android.widget.Button;

import com.branora.cotuong.MainActivity;
import com.branora.cotuong.R;

public final class PlayClickListener implements View.OnClickListener {

    public final OnlineOptionDialog optionDialog;

    public PlayClickListener(OnlineOptionDialog optionDialog) {
        this.optionDialog = optionDialog;
    }

    @Override
    public void onClick(View v) {
        if (optionDialog.state == 4) {
            boolean gameStarted = optionDialog.ready;
            optionDialog.playClicked = true;
            if (gameStarted) {
                // Lock the options and wait for the opponent
                ((MainActivity.OptionDialogCallback) optionDialog.owner).onPlay(optionDialog);
                optionDialog.dialog.findViewById(R.id.gametime_bar).setEnabled(false);
                optionDialog.dialog.findViewById(R.id.movetime_bar).setEnabled(false);
                optionDialog.dialog.findViewById(R.id.online_option_show_hidden_capture_check_box).setEnabled(false);
                ((Button) optionDialog.dialog.findViewById(R.id.option_play)).setText(R.string.READY);
                optionDialog.dialog.findViewById(R.id.option_play).setEnabled(false);
                optionDialog.dialog.findViewById(R.id.option_play_progressbar_wait).setVisibility(View.VISIBLE);
                // Returning here keeps the dialog open, so onDismissed is not sent.
                return;
            } else
                ((MainActivity.OptionDialogCallback) optionDialog.owner).onPlay(optionDialog);
        }
        optionDialog.dialog.dismiss();
        ((MainActivity.OptionDialogCallback) optionDialog.owner).onDismissed();
    }

}
