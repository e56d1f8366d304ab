/*
 * Maps the game-time seek bar to OnlineOptionDialog.gameTime, refreshes the label with the value
 * in minutes and, only for changes made by the user, saves it into Settings.
 */
package app.ui.options;

import android.widget.SeekBar;
import android.widget.TextView;

import com.branora.cotuong.R;
import com.branora.cotuong.Settings;

public final class GameTimeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final OnlineOptionDialog optionDialog;

    public GameTimeSeekListener(OnlineOptionDialog optionDialog) {
        this.optionDialog = optionDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int time = 10 + progress;
        // Stored value is minutes * 30: progress 5 gives 15 minutes, stored as 15 * 60 / 2 = 450,
        // and the label shows 450 * 2 / 60 = 15.
        optionDialog.gameTime = time * 60 / 2;
        TextView tv_game_time = (TextView) optionDialog.dialog.findViewById(R.id.game_time);

        tv_game_time.setText(
                optionDialog.activity.getString(R.string.option_time) +
                        (optionDialog.gameTime * 2 / 60) +
                        optionDialog.activity.getString(R.string.option_time_unit));

        // Changes set from code update the dialog and label but leave Settings untouched.
        if (fromUser) Settings.load().gTime =  optionDialog.gameTime;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
