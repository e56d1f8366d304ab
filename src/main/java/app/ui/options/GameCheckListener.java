package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.MusicSettingTask;
import com.branora.cotuong.SolvotixGameFragment;
import core.AppContext;

public final class GameCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SolvotixGameFragment game;

    public GameCheckListener(SolvotixGameFragment game) {
        this.game = game;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Hands the change to the render thread (AppContext.uiQueue), so the music setting is applied as a posted task.
        AppContext.uiQueue.post(
                new MusicSettingTask(game, isChecked)
        );
    }

}
