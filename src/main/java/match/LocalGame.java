package match;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.branora.cotuong.ActivityBridge;
import com.branora.cotuong.MainActivity;
import com.branora.cotuong.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.game.FrameCodec;
import app.game.OpponentExitHandler;
import bluetooth.BluetoothController;
import util.FileNameUtils;

/**
 * The internet opponent link of a signed-in player: the game's server pairs the player with an
 * opponent and relays their messages, framed as on a Bluetooth link and handled the same way.
 */
public class LocalGame extends OpponentExitHandler {
    public String playerName = "";
    final BluetoothController.MessageHandler messageHandler;
    final ProgressDialog waitingDialog;
    // Messages leave the UI thread one after another, in the order they were sent.
    final ExecutorService sender = Executors.newSingleThreadExecutor();
    Socket socket;

    public LocalGame(MainActivity activity, String playerName) {
        this.activity = activity;
        this.playerName = playerName;
        messageHandler = new BluetoothController.MessageHandler(new ActivityBridge(activity));
        waitingDialog = new ProgressDialog(activity);
        waitingDialog.setMessage(activity.getString(R.string.online_waiting));
        waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LocalGame.this.onCancel();
                close();
            }
        });
    }

    /**
     * Asks the server at host:port for an opponent while the waiting dialog shows. The server's
     * first message names this player and the opponent ("myId;oppId"); all others come from the
     * opponent. A link that ends after the pairing is a network exit.
     */
    public void findMatch(final String host, final int port) {
        close();
        exitPending = false;
        final Socket s = socket = new Socket();
        FileNameUtils.showDialog(waitingDialog);
        new Thread() {
            @Override
            public void run() {
                FrameCodec codec = new FrameCodec();
                boolean paired = false;
                try {
                    s.connect(new InetSocketAddress(host, port));
                    InputStream in = s.getInputStream();
                    while (true) {
                        int bytes = in.read(codec.readBuffer);
                        if (bytes < 0) {
                            throw new IOException("closed by the server");
                        }
                        for (String text = codec.extractMessage(bytes); text != null; text = codec.extractMessage(0)) {
                            Message msg = messageHandler.obtainMessage(2);
                            if (!paired) {
                                String[] ids = text.split(";");
                                activity.onlineMatch.mID = ids[0];
                                activity.onlineMatch.oID = ids[1];
                                paired = exitPending = true;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        waitingDialog.dismiss();
                                        activity.onlineState.connected = true;
                                    }
                                });
                                msg.what = 1;
                                text = "connection_OK";
                            }
                            msg.getData().putString("clientsocket_thread_msg", text);
                            messageHandler.sendMessage(msg);
                        }
                    }
                } catch (IOException e) {
                    if (paired) {
                        handleExit(ExitReasons.ExitReason.Network);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Not cancelled by the player: the server cannot be reached.
                                if (waitingDialog.isShowing()) {
                                    waitingDialog.dismiss();
                                    Toast.makeText(activity, R.string.online_no_server, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /** Leaves the match, as Bluetooth's closeConnections does, and ends the link after the messages already sent. */
    public void close() {
        handleExit(ExitReasons.ExitReason.Self);
        final Socket s = socket;
        if (s != null) {
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        s.close();
                    } catch (IOException e) {
                    }
                }
            });
        }
    }

    /** Cancelling the search tells a paired opponent with "ex", as on Bluetooth. */
    @Override
    public void onCancel() {
        sendMsg("ex");
    }

    @Override
    public boolean canHandle(String oppId) {
        return oppId.equals(activity.onlineMatch.oID);
    }

    /** Nothing is sent before the pairing or after the link has ended. */
    @Override
    public boolean sendMsg(final String msg) {
        if (!exitPending) {
            return false;
        }
        final Socket s = socket;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    s.getOutputStream().write(FrameCodec.frame(msg));
                } catch (IOException e) {
                    // The reading side reports the broken link.
                }
            }
        });
        return true;
    }
}
