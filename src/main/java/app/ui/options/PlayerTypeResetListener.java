/*
 * Stores piece style 0 when its toggle becomes checked, and on any change reapplies the stored
 * style to the game fragment.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.Settings;
import com.branora.cotuong.SolvotixGameFragment;

public final class PlayerTypeResetListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;
    public final SolvotixGameFragment game;

    public PlayerTypeResetListener(Settings settings, SolvotixGameFragment game) {
        this.settings = settings;
        this.game = game;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) settings.ptype = 0;
        // Runs on uncheck too, reapplying whatever value ptype holds at that moment.
        game.changePieceStyle(settings.ptype);
    }

}
