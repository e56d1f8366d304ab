package com.branora.cotuong;

import android.widget.CompoundButton;

import solvotix.session.GameController;

public final class BoardToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final MainActivity activity;

  public BoardToggleListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    final MainActivity activity = this.activity;
    // Returns early when the switch already matches aiThinking; otherwise the side to move changes
    // before the controller updates.
    if (activity.getController().aiThinking == isChecked) {
      return;
    }
    GameController gameController = activity.getController();
    gameController.engine.search.changeSide();
    gameController.updateBoard();
  }
}
