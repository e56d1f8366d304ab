/*
 * Holds the state of the online option dialog: a title-less Dialog, its OptionDialogCallback
 * owner, the state code the click listeners check, and the game and move times the seek listeners
 * write.
 */
package app.ui.options;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.branora.cotuong.MainActivity;

public final class OnlineOptionDialog {
    public final Activity activity;
    public final Dialog dialog;
    public final OptionDialogOwner owner;
    public int state;
    public boolean playClicked = false;
    /**
     * Kept as minutes * 30, so 600 is shown as 600 * 2 / 60 = 20 minutes by GameTimeSeekListener.
     */
    public int gameTime = 600;
    public int moveTime = 60;
    public boolean ready;
    public GameTimeSeekListener gameTimeListener;
    public MoveTimeSeekListener moveTimeListener;

    public interface OptionDialogOwner {
    }

    public OnlineOptionDialog(Activity activity, MainActivity.OptionDialogCallback owner) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.owner = owner;
    }

}
