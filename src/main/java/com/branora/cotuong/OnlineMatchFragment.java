/*
 * Runs when an online game starts. It copies the two FEN strings and the colour flags into the
 * activity's onlineMatch, marks it ok and records the saved hidden-capture setting. It then sends
 * the match as JSON under the "dt" command and posts an OptionDialogShower for the chess type to
 * the UI thread.
 */
package com.branora.cotuong;

import com.badlogic.gdx.utils.Json;

public final class OnlineMatchFragment extends ListenerBase {
    public final MainActivity activity;

    @Override
    public final void onGameStarted(int iRoomID, String sFEN, String rFEN, boolean blackChess, boolean playBlack, int gameTime) {
        MainActivity main = activity;
        main.onlineMatch.sFEN = sFEN;
        main.onlineMatch.rFEN = rFEN;
        main.onlineMatch.playBlack = playBlack;
        main.onlineMatch.blackChess = blackChess;
        main.onlineMatch.iOK = true;
        main.onlineMatch.oKnowCap = Settings.load().showHiddenCapturePieceToOpp();
        String json = main.onlineMatch.toJson(new Json());
        main.sendCommand("dt", json);
        main.runOnUiThread(new OptionDialogShower(main, blackChess));
    }

    public OnlineMatchFragment(MainActivity activity) {
        this.activity = activity;
    }
}
