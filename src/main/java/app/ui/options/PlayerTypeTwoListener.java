/*
 * Applies piece style 2 when its toggle becomes checked: Settings.ptype is set to 2 and the game
 * fragment's changePieceStyle is called with 2; an unchecked event changes neither.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.Settings;
import com.branora.cotuong.SolvotixGameFragment;

public final class PlayerTypeTwoListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;
    public final SolvotixGameFragment game;

    public PlayerTypeTwoListener(Settings settings, SolvotixGameFragment game) {
        this.settings = settings;
        this.game = game;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            settings.ptype = 2;
            game.changePieceStyle(2);
        }
    }

}
