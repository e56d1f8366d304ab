/*
 * Closes the online option dialog and then tells the owning activity through onOptionDialogClosed.
 */
package app.ui.options;

import android.view.View;

import com.branora.cotuong.MainActivity;

public final class CloseClickListener implements View.OnClickListener {

    public final OnlineOptionDialog optionDialog;

    public CloseClickListener(OnlineOptionDialog optionDialog) {
        this.optionDialog = optionDialog;
    }

    @Override
    public void onClick(View v) {
        // In state 4 the dialog stays on screen, yet the activity callback below still runs.
        if (optionDialog.state != 4)
            optionDialog.dialog.dismiss();
        ((MainActivity.OptionDialogCallback) optionDialog.owner).activity.onOptionDialogClosed();
    }

}
