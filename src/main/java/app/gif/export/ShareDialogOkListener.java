package app.gif.export;

import android.app.Dialog;
import android.view.View;

import com.branora.cotuong.GameController;
import com.branora.cotuong.GameControllerTask;

import core.AppContext;

/**
 * Posts a GameControllerTask for the activity's controller to the app's run queue, then dismisses
 * the dialog without waiting for it.
 */
public final class ShareDialogOkListener implements View.OnClickListener {

    public final GifExporter exporter;

    public final Dialog dialog;

    public ShareDialogOkListener(GifExporter exporter, Dialog dialog) {
        this.exporter = exporter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        GameController gameController = this.exporter.activity.gameController;
        AppContext.app.postRunnable(new GameControllerTask(gameController));
        this.dialog.dismiss();
    }
}
