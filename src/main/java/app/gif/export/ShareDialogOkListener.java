package app.gif.export;

import android.app.Dialog;
import android.view.View;

import com.branora.cotuong.SolvotixGameFragment;
import com.branora.cotuong.AutoSaveTask;

import core.AppContext;

/**
 * Posts an AutoSaveTask (the replay that captures the GIF frames) to the app's run queue, then dismisses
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
        SolvotixGameFragment gameController = this.exporter.activity.gameFragment;
        AppContext.uiQueue.post(new AutoSaveTask(gameController));
        this.dialog.dismiss();
    }
}
