/*
 * Maps the move-time seek bar to OnlineOptionDialog.moveTime in steps of 5 from 30, shows it in
 * the label and saves it to Settings only for user moves.
 */
package app.ui.options;

import android.widget.SeekBar;
import android.widget.TextView;

import com.branora.cotuong.R;
import com.branora.cotuong.Settings;

public final class MoveTimeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final OnlineOptionDialog optionDialog;

    public MoveTimeSeekListener(OnlineOptionDialog optionDialog) {
        this.optionDialog = optionDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int time = 30;
        // Progress 6 gives 30 + 6 * 5 = 60, the dialog's initial moveTime.
        optionDialog.moveTime = time + progress * 5;
        TextView tv_game_time = (TextView) optionDialog.dialog.findViewById(R.id.move_time);
        tv_game_time.setText(optionDialog.activity.getString(R.string.option_time_move)
                + optionDialog.moveTime + optionDialog.activity.getString(R.string.option_time_move_unit));
        // Setting the bar from code only refreshes the dialog and label; Settings changes on user
        // drags alone.
        if (fromUser) Settings.load().mTime =  optionDialog.moveTime;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
