package match;

import app.game.OpponentExitHandler;

/** The internet opponent link: the player's name on the server and the messages to and from the opponent. */
public class LocalGame extends OpponentExitHandler {
    public String playerName = "";

    @Override
    public void onCancel() {
    }

    @Override
    public boolean canHandle(String oppId) {
        return false;
    }

    /** No internet link is open yet, so nothing is sent. */
    @Override
    public boolean sendMsg(String msg) {
        return false;
    }
}
