package com.branora.cotuong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ListView;

import com.branora.cotuong.data.OnlineMatch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.game.FrameCodec;
import bluetooth.BluetoothController;
import com.badlogic.gdx.utils.Json;

/** The app against a scripted peer on the other end of Robolectric's Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPlayTest {
    OutputStream toApp;
    InputStream fromApp;
    final FrameCodec codec = new FrameCodec();
    final List<String> heard = new ArrayList<>();
    BluetoothController bluetooth;

    /** The app's threads run in real time: waits for them while the main looper runs. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            MainActivityTest.idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Sends a frame and waits until the app has read it. */
    void send(String message) throws Exception {
        send(FrameCodec.frame(message));
    }

    /** Sends bytes in one write and waits until the app has read them. */
    void send(byte[] bytes) throws Exception {
        toApp.write(bytes);
        toApp.flush();
        waitFor(() -> {
            try {
                return bluetooth.receiverThread.inputStream.available() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Thread.sleep(50);
        MainActivityTest.idle(300);
    }

    /** Waits for the app to send a message starting with prefix, and returns it. */
    String expect(String prefix) throws Exception {
        return expect(fromApp, codec, heard, prefix);
    }

    /** Reads frames from the app into heard until one starts with prefix, and takes it out. */
    static String expect(InputStream fromApp, FrameCodec codec, List<String> heard, String prefix) throws Exception {
        for (int i = 0; i < 500; i++) {
            int n = Math.min(fromApp.available(), codec.readBuffer.length);
            fromApp.read(codec.readBuffer, 0, n);
            for (String m = codec.extractMessage(n); m != null; m = codec.extractMessage(0)) heard.add(m);
            for (String m : heard) {
                if (m.startsWith(prefix)) {
                    heard.remove(m);
                    return m;
                }
            }
            Thread.sleep(20);
            MainActivityTest.idle(100);
        }
        throw new AssertionError("no " + prefix + " in " + heard);
    }

    @Test
    public void joinsAPairedPhoneAgreesOnTheMatchAndPlaysAMoveEachWay() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice peer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(peer).setName("Peer");
        shadowOf(peer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, 0x20C)));
        shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.idle(1000);

        activity.findViewById(R.id.button_bluetooth).performClick();
        bluetooth = activity.bluetoothController;
        ListView paired = bluetooth.bluetoothDialog.findViewById(R.id.listViewPaired);
        Button row = (Button) paired.getAdapter().getView(0, null, paired);
        assertEquals("Peer: 00:11:22:33:44:55", row.getText().toString());
        row.performClick();
        waitFor(() -> bluetooth.sender != null);
        BluetoothSocket socket = bluetooth.sender.socket;
        toApp = shadowOf(socket).getInputStreamFeeder();
        fromApp = shadowOf(socket).getOutputStreamSink();

        // Handshake: names, then records; the peer accepted the link, so it is the server. The name
        // comes in two reads, split inside the frame's header; records and match in one read.
        expect("bs");
        byte[] greeting = FrameCodec.frame("bs1;Peer");
        send(Arrays.copyOf(greeting, 3));
        send(Arrays.copyOfRange(greeting, 3, greeting.length));
        expect("hs");
        OnlineMatch match = new OnlineMatch();
        match.iOK = true;
        match.sFEN = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1";
        match.rFEN = match.sFEN;
        ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(FrameCodec.frame("hs7;peer;1000;0;0;0;1000;0;0;0;0"));
        both.write(FrameCodec.frame("dt" + match.toJson(new Json())));
        send(both.toByteArray());
        waitFor(() -> "Peer".equals(activity.opponentScore.name));
        OnlineMatch mine = OnlineMatch.fromJson(new Json(), expect("dt").substring(2));
        assertTrue(mine.playBlack);
        assertEquals(4, activity.getController().mode);

        // The peer (red) sets the times once the app shows its options; the app takes them and
        // presses PLAY.
        waitFor(() -> activity.optionDialog.dialog.isShowing());
        send("op45;450;false");
        waitFor(() -> activity.optionDialog.gameTime == 450);
        activity.optionDialog.dialog.findViewById(R.id.option_play).performClick();
        assertEquals("op45;450;false", expect("op"));
        assertEquals(450, activity.onlineMatch.gTime);

        // Red's cannon to the centre, then the app's black cannon to the centre: the app plays black,
        // so its board is turned and the squares on the link are turned back.
        int cannon = MainActivityTest.RED_CANNON, centre = MainActivityTest.CENTRE;
        // The peer sends its move again until the app's engine, busy on the peer's time, takes it.
        for (int i = 0; i < 20 && activity.getController().moveCount == 0; i++) {
            send("mv" + (cannon | centre << 8) + ";0;45;450");
        }
        assertEquals(1, activity.getController().moveCount);
        MainActivityTest.tap(activity, cannon);
        MainActivityTest.tap(activity, centre);
        assertTrue(expect("mv").startsWith("mv" + (254 - cannon | 254 - centre << 8) + ";1;"));

        // A draw offered from the in-match menu and declined: the player is told.
        activity.onBackPressed();
        activity.baseDialog.dialog.findViewById(R.id.online_menu_draw).performClick();
        expect("dr");
        send("dd");
        assertEquals("Peer: " + activity.getString(R.string.opponent_not_accept_draw_request), ShadowToast.getTextOfLatestToast());

        // The peer's last frame comes from a thread that then ends, so the link breaks as when the
        // other phone goes away: the connection-lost dialog offers the computer in its place.
        Thread last = new Thread(() -> {
            try {
                toApp.write(FrameCodec.frame("ak"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        last.start();
        last.join();
        waitFor(() -> activity.connectionDialog != null);
        AlertDialog lost = activity.connectionDialog;
        assertEquals(activity.getString(R.string.connect_lost_play_with_cpu_confirm_cancel_match), shadowOf(lost).getMessage());
        lost.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getController().moveCount == 3);
        bluetooth.closeConnections();
    }
}

