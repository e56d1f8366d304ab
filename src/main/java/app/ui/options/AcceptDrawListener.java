/*
 * Reacts to a click on the BaseDialog's button: when the dialog has an owner, it dismisses the
 * activity's option dialog if one exists, sets the controller's game state to 3 and sends command
 * "dr" with an empty argument.
 */
package app.ui.options;

import android.content.DialogInterface;

import com.branora.cotuong.MainActivity;

public final class AcceptDrawListener implements DialogInterface.OnClickListener {

    public final BaseDialog owner;

    public AcceptDrawListener(BaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseDialog.DialogOwner dialogOwner = owner.dialogOwner;
        if(dialogOwner != null) {
            MainActivity activity = ((MainActivity.DrawBridge) dialogOwner).activity;
            if(activity.optionDialog != null)
                activity.optionDialog.dialog.dismiss();
            activity.getController().setGameState(3);
            activity.sendCommand("dr", "");
        }
    }

}
