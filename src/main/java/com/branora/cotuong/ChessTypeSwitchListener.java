/*
 * Stores the chess type chosen by the switch, then updates the prompt label and, when shown, the
 * rank label from the player's rating or previous rating.
 */
package com.branora.cotuong;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class ChessTypeSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final MainActivity activity;

  public ChessTypeSwitchListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Checked means non-normal; it is stored first because both labels below read the setting
    // back.
    Settings.load().setChessTypeNormal(!isChecked);

    MainActivity activity = this.activity;

    View cvulnerablePlay = activity.findViewById(R.id.msg_select_to_play_dark_chess_id);
    if (cvulnerablePlay != null) {
      ((TextView)cvulnerablePlay).setText(!Settings.load().defaultChessIsNormal()? R.string.msg_unselect_to_play_normal_chess : R.string.msg_select_to_play_dark_chess);
    }

    boolean useNormalChess = Settings.load().defaultChessIsNormal();

    // Without a rank label in the layout the handler stops here.
    if (activity.findViewById(R.id.static_rank) == null) {
      return;
    }

    ((TextView)activity.findViewById(R.id.static_rank)).setText(PlayerStats.formatElo(
            useNormalChess ? activity.playerScore.rating : activity.playerScore.previousRating));
  }
}
