/*
 * Builds and shows the online option dialog, then closes any open base dialog. It reads the
 * activity's mode, player stats, online match and saved settings. It writes the state, the
 * readiness and the clamped times into the activity's OnlineOptionDialog, re-inflates the layout
 * and sets each view for that state. In state 4 the time bars, time labels and result are shown,
 * and they are enabled only when this side is ready. In other states those controls are hidden and
 * play is enabled.
 */
package com.branora.cotuong;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.options.BaseDialog;
import app.ui.options.CancelListener;
import app.ui.options.CloseClickListener;
import app.ui.options.DismissListener;
import app.ui.options.GameTimeSeekListener;
import app.ui.options.HiddenCaptureListener;
import app.ui.options.MoveTimeSeekListener;
import app.ui.options.OnlineOptionDialog;
import app.ui.options.PlayClickListener;
import util.FileNameUtils;
import com.badlogic.gdx.math.MathUtils;

public final class OptionDialogShower implements Runnable {
    public final MainActivity activity;
    public final boolean blackChessType;

    @Override
    public final void run() {
        MainActivity main = activity;
        // Pending dialogs are dismissed first, so the option dialog does not stack over them.
        main.dismissPendingDialogs();
        // An option dialog that is already showing is left as it is and not rebuilt; only the
        // base-dialog cleanup below still runs.
        if (!main.optionDialog.dialog.isShowing()) {
            OnlineOptionDialog optDialog = main.optionDialog;
            int state = main.gameMode;
            PlayerStats ps = main.playerScore;
            // The side that does not play black is ready at once; the other side waits.
            boolean ready = !main.onlineMatch.playBlack;
            optDialog.state = state;
            optDialog.ready = ready;
            // Clamps the saved game time to 300..900. For example, 1200 becomes 900.
            optDialog.gameTime = MathUtils.clamp(Settings.load().gTime, 300, 900);
            // Clamps the saved move time to 30..90.
            optDialog.moveTime = MathUtils.clamp(Settings.load().mTime, 30, 90);
            optDialog.playClicked = false;
            Dialog dialog = optDialog.dialog;
            // Re-inflating the layout replaces the previous views, so every label, visibility and
            // listener below must be set again on each showing.
            dialog.setContentView(R.layout.pop_option);
            // In state 4 the back key cannot close the dialog; in other states it can. A touch
            // outside never closes it.
            if (optDialog.state == 4) {
                dialog.setCancelable(false);
            } else {
                dialog.setCancelable(true);
            }
            dialog.setCanceledOnTouchOutside(false);
            // Seek listeners are created once and reused on later showings.
            if (optDialog.gameTimeListener == null) {
                optDialog.gameTimeListener = new GameTimeSeekListener(optDialog);
            }
            if (optDialog.moveTimeListener == null) {
                optDialog.moveTimeListener = new MoveTimeSeekListener(optDialog);
            }
            TextView chessType = (TextView) dialog.findViewById(R.id.option_chess_type);
            boolean blackChess = blackChessType;
            chessType.setText(blackChess ? R.string.chess_type_black : R.string.chess_type_normal);
            // The hidden-capture checkbox may be absent from the layout. When present, it is
            // visible only for the black chess type and mirrors the saved setting.
            View captureView = dialog.findViewById(R.id.online_option_show_hidden_capture_check_box);
            if (captureView != null) {
                captureView.setVisibility(blackChess ? View.VISIBLE : View.GONE);
                CompoundButton captureCheck = (CheckBox) captureView;
                captureCheck.setChecked(Settings.load().showHiddenCapturePieceToOpp());
                captureCheck.setOnCheckedChangeListener(new HiddenCaptureListener());
            }
            int mode = optDialog.state;
            Context context = optDialog.activity;
            // State 4 shows both player names and the wins : losses score. State 1 labels the
            // opponent with the Android-opponent string.
            if (mode == 4) {
                ((TextView) dialog.findViewById(R.id.match_title_you)).setText(ps.name);
                ((TextView) dialog.findViewById(R.id.match_title_opp)).setText(main.opponentScore.name);
                ((TextView) dialog.findViewById(R.id.match_result))
                        .setText(String.valueOf(ps.wins) + " : " + String.valueOf(ps.losses));
            } else if (mode == 1) {
                ((TextView) dialog.findViewById(R.id.match_title_opp)).setText(context.getString(R.string.opp_android));
            }
            if (optDialog.state == 4) {
                // Progress is gameTime*2/60 - 10 and the label shows gameTime*2/60. For example,
                // 600 gives label 20 and progress 10, and the clamped range 300..900 maps to
                // progress 0..20.
                dialog.findViewById(R.id.gametime_bar).setVisibility(View.VISIBLE);
                ((SeekBar) dialog.findViewById(R.id.gametime_bar)).setProgress(optDialog.gameTime * 2 / 60 - 10);
                dialog.findViewById(R.id.game_time).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.game_time))
                        .setText(context.getString(R.string.option_time) + String.valueOf(optDialog.gameTime * 2 / 60)
                        + context.getString(R.string.option_time_unit));
                // Progress is (moveTime-30)/5. For example, 45 gives 3, and 30..90 maps to 0..12.
                dialog.findViewById(R.id.movetime_bar).setVisibility(View.VISIBLE);
                ((SeekBar) dialog.findViewById(R.id.movetime_bar)).setProgress((optDialog.moveTime - 30) / 5);
                dialog.findViewById(R.id.move_time).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.move_time))
                        .setText(context.getString(R.string.option_time_move) + String.valueOf(optDialog.moveTime)
                        + context.getString(R.string.option_time_move_unit));
                dialog.findViewById(R.id.match_result).setVisibility(View.VISIBLE);
                // A ready side gets a PLAY button. A waiting side sees WAITING with the progress
                // spinner.
                if (optDialog.ready) {
                    ((Button) dialog.findViewById(R.id.option_play)).setText(R.string.PLAY);
                    dialog.findViewById(R.id.option_play_progressbar_wait).setVisibility(View.INVISIBLE);
                } else {
                    ((Button) dialog.findViewById(R.id.option_play)).setText(R.string.WAITING);
                    dialog.findViewById(R.id.option_play_progressbar_wait).setVisibility(View.VISIBLE);
                }
            } else {
                // Outside state 4 the result, the spinner and the time controls are hidden, and
                // the button reads PLAY.
                dialog.findViewById(R.id.match_result).setVisibility(View.GONE);
                ((Button) dialog.findViewById(R.id.option_play)).setText(R.string.PLAY);
                dialog.findViewById(R.id.option_play_progressbar_wait).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.gametime_bar).setVisibility(View.GONE);
                dialog.findViewById(R.id.game_time).setVisibility(View.GONE);
                dialog.findViewById(R.id.movetime_bar).setVisibility(View.GONE);
                dialog.findViewById(R.id.move_time).setVisibility(View.GONE);
            }
            ((Button) dialog.findViewById(R.id.option_play)).setOnClickListener(new PlayClickListener(optDialog));
            ((Button) dialog.findViewById(R.id.option_exit)).setOnClickListener(new CloseClickListener(optDialog));
            // New dismiss and cancel listeners replace those set on earlier showings.
            dialog.setOnDismissListener(new DismissListener());
            dialog.setOnCancelListener(new CancelListener(optDialog));
            int currentMode = optDialog.state;
            // A waiting side in state 4 can change neither the times nor the capture option, and
            // cannot press play.
            if (currentMode == 4 && !optDialog.ready) {
                dialog.findViewById(R.id.gametime_bar).setEnabled(false);
                dialog.findViewById(R.id.movetime_bar).setEnabled(false);
                dialog.findViewById(R.id.option_play).setEnabled(false);
                if (captureView != null) captureView.setEnabled(false);
            } else {
                // Seek listeners are attached only when this side can edit the times in state 4.
                if (currentMode == 4) {
                    dialog.findViewById(R.id.gametime_bar).setEnabled(true);
                    ((SeekBar) dialog.findViewById(R.id.gametime_bar)).setOnSeekBarChangeListener(optDialog.gameTimeListener);
                    dialog.findViewById(R.id.movetime_bar).setEnabled(true);
                    ((SeekBar) dialog.findViewById(R.id.movetime_bar)).setOnSeekBarChangeListener(optDialog.moveTimeListener);
                    if (captureView != null) captureView.setEnabled(true);
                } else {
                    dialog.findViewById(R.id.gametime_bar).setEnabled(false);
                    dialog.findViewById(R.id.gametime_bar).setVisibility(View.GONE);
                    dialog.findViewById(R.id.movetime_bar).setEnabled(false);
                    dialog.findViewById(R.id.movetime_bar).setVisibility(View.GONE);
                }
                dialog.findViewById(R.id.option_play).setEnabled(true);
            }
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            FileNameUtils.showDialog(dialog);
        }

        // The base dialog and its alert are closed even when the option dialog was already
        // showing.
        BaseDialog msg = main.baseDialog;
        if (msg != null) {
            msg.dialog.dismiss();
            Dialog opp = msg.alertDialog;
            if (opp != null) {
                opp.dismiss();
            }
        }
    }

    public OptionDialogShower(MainActivity activity, boolean newType) {
        this.activity = activity;
        this.blackChessType = newType;
    }
}
