package com.branora.cotuong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branora.cotuong.data.OnlineMatch;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.FrameCodec;
import online.GameServer;
import com.badlogic.gdx.utils.Json;

/** The app and a scripted player, paired by the stand-in game server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayTest {
    OutputStream toApp;
    InputStream fromApp;
    final FrameCodec codec = new FrameCodec();
    final List<String> heard = new ArrayList<>();

    void send(String message) throws Exception {
        toApp.write(FrameCodec.frame(message));
        Thread.sleep(50);
        MainActivityTest.idle(300);
    }

    /** Waits for the app (or the server) to send a message starting with prefix, and returns it. */
    String expect(String prefix) throws Exception {
        return BluetoothPlayTest.expect(fromApp, codec, heard, prefix);
    }

    @Test
    public void signsInIsPairedPlaysAMoveEachWayAndIsRatedOnTheWin() throws Exception {
        GameServer server = new GameServer(0);
        server.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSharedPreferences("online", 0).edit().putInt("port", server.serverSocket.getLocalPort()).commit();
        MainActivityTest.idle(1000);
        activity.findViewById(R.id.button_online).performClick();
        activity.findViewById(R.id.sign_in_bar).performClick();
        activity.findViewById(R.id.online_quick_match).performClick();
        Socket script = new Socket("localhost", server.serverSocket.getLocalPort());
        toApp = script.getOutputStream();
        fromApp = script.getInputStream();

        // The server names both players; the app greets, and the script's larger number makes it the server.
        String[] ids = expect("p").split(";");
        BluetoothPlayTest.waitFor(() -> ids[0].equals(activity.onlineMatch.oID));
        expect("bs");
        send("bs1;Script");
        expect("hs");
        send("hs" + Integer.MAX_VALUE + ";" + ids[0] + ";1000;0;0;0;1000;0;0;0;0");
        BluetoothPlayTest.waitFor(() -> "Script".equals(activity.opponentScore.name));
        OnlineMatch match = new OnlineMatch();
        match.iOK = true;
        match.sFEN = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1";
        match.rFEN = match.sFEN;
        send("dt" + match.toJson(new Json()));
        assertTrue(OnlineMatch.fromJson(new Json(), expect("dt").substring(2)).playBlack);
        BluetoothPlayTest.waitFor(() -> activity.optionDialog.dialog.isShowing());
        send("op45;450;false");
        BluetoothPlayTest.waitFor(() -> activity.optionDialog.gameTime == 450);
        activity.optionDialog.dialog.findViewById(R.id.option_play).performClick();
        expect("op");

        // The script (red) moves its cannon to the centre, the app (black) answers in kind.
        int cannon = MainActivityTest.RED_CANNON, centre = MainActivityTest.CENTRE;
        for (int i = 0; i < 20 && activity.getController().moveCount == 0; i++) {
            send("mv" + (cannon | centre << 8) + ";0;45;450");
        }
        assertEquals(1, activity.getController().moveCount);
        MainActivityTest.tap(activity, cannon);
        MainActivityTest.tap(activity, centre);
        assertTrue(expect("mv").startsWith("mv" + (254 - cannon | 254 - centre << 8) + ";1;"));
        // Until the game ends the player's rating stands as a loss (Elo 1000 against 1000 loses 16).
        assertEquals(984, activity.playerScore.peakRating);

        // The script resigns: an online win gains 16, and the provisional loss goes.
        send("lo");
        BluetoothPlayTest.waitFor(() -> activity.playerScore.rating == 1016);
        assertEquals(1016, activity.playerScore.peakRating);
        script.close();
        server.serverSocket.close();
    }
}
