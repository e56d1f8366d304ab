/*
 * Bundles a title-less Dialog with the activity that created it and its DrawBridge owner, plus
 * public flags and a draw-offer counter that other code reads and writes; AcceptDrawListener
 * reaches the activity through that owner.
 */
package app.ui.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Window;

import com.branora.cotuong.MainActivity;

public final class BaseDialog {
    public final Activity activity;
    public final Dialog dialog;
    public final DialogOwner dialogOwner;
    public boolean drawRequested = false;
    public int drawOffers = 0;
    public boolean hidden;
    public boolean locked;

    public interface DialogOwner {
    }

    public AlertDialog alertDialog;

    public BaseDialog(Activity activity, MainActivity.DrawBridge dialogOwner) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        // Stored as a DrawBridge; AcceptDrawListener casts it back.
        this.dialogOwner = dialogOwner;
    }

    /**
     * Resolves a string resource through the activity passed to the constructor.
     */
    public final String loadString(int id) {
        return activity.getString(id);
    }
}
