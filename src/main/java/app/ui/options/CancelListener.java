/*
 * When the online option dialog is cancelled, notifies its owner through onDismissed; the cast
 * holds because OnlineOptionDialog's constructor only accepts an OptionDialogCallback.
 */
package app.ui.options;

import android.content.DialogInterface;

import com.branora.cotuong.MainActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final OnlineOptionDialog optionDialog;

    public CancelListener(OnlineOptionDialog optionDialog) {
        this.optionDialog = optionDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((MainActivity.OptionDialogCallback) optionDialog.owner).onDismissed();
    }

}
