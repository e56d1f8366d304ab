/*
 * Selects off-limit type 0 when its toggle becomes checked: stores 0 in Settings, posts an
 * UndoButtonUpdater to the UI thread and asks libGDX for a new frame; unchecking does nothing.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.MainActivity;
import com.branora.cotuong.Settings;
import com.branora.cotuong.UndoButtonUpdater;
import com.branora.cotuong.SolvotixGameFragment;
import com.badlogic.gdx.Gdx;

public final class OffLimitTypeZeroListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityHolder activityHolder;
    public final Settings settings;
    public final SolvotixGameFragment game;

    public OffLimitTypeZeroListener(ActivityHolder activityHolder, Settings settings, SolvotixGameFragment game) {
        this.activityHolder = activityHolder;
        this.settings = settings;
        this.game = game;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            settings.offLimitType = 0;
            MainActivity activity = activityHolder.activity;
            // Unlike types 1 to 3, this path passes 1 to UndoButtonUpdater and does not call
            // updateOffLimit.
            activity.runOnUiThread(new UndoButtonUpdater(1, activity, false));
            Gdx.graphics.requestRendering();
        }
    }

}
