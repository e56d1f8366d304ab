/*
 * Selects off-limit type 2 when its toggle becomes checked: stores 2 in Settings, posts an
 * UndoButtonUpdater with argument 0 to the UI thread, calls the activity's updateOffLimit and asks
 * libGDX for a new frame.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.MainActivity;
import com.branora.cotuong.Settings;
import com.branora.cotuong.UndoButtonUpdater;
import com.branora.cotuong.SolvotixGameFragment;
import com.badlogic.gdx.Gdx;

public final class OffLimitTypeTwoListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityHolder activityHolder;
    public final Settings settings;
    public final SolvotixGameFragment game;

    public OffLimitTypeTwoListener(ActivityHolder activityHolder, Settings settings, SolvotixGameFragment game) {
        this.activityHolder = activityHolder;
        this.settings = settings;
        this.game = game;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored; the type is written only by the toggle that becomes checked.
        if (isChecked) {
            settings.offLimitType = 2;
            MainActivity activity = activityHolder.activity;
            activity.runOnUiThread(new UndoButtonUpdater(0, activity, false));
            activityHolder.activity.updateOffLimit();
            // Needed so the change shows when libGDX is not rendering continuously.
            Gdx.graphics.requestRendering();
        }
    }

}
