/*
 * Runs a two-device Bluetooth RFCOMM link for online matches. One side listens on a fixed service
 * record in AcceptThread. The other connects from ConnectThread after the user taps a listed
 * device. Both paths end in startConnection, which starts a ReceiverThread and a MessageSender on
 * the shared socket. Incoming bytes are cut into frames by FrameCodec and posted as type 2
 * messages to MessageHandler, which dispatches on a two-letter command (handshake, match data,
 * move, chat, draw, exit) and drives the activity's game controller. A broadcast receiver
 * registered in the constructor keeps the device lists, scan controls and visibility box in step
 * with the adapter, and closeConnections tears down every thread and socket and nulls their
 * fields.
 */
package bluetooth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branora.cotuong.ActivityBridge;
import com.branora.cotuong.OnlineMatchFragment;
import com.branora.cotuong.MainActivity.DrawBridge;
import com.branora.cotuong.MainActivity;
import com.branora.cotuong.OptionDialogUpdater;
import com.branora.cotuong.PlaySoundRunnable;
import com.branora.cotuong.PlayPlaceSoundRunnable;
import com.branora.cotuong.PlayerStats;
import com.branora.cotuong.R;
import com.branora.cotuong.OnlineMatchListener;
import com.branora.cotuong.Settings;
import com.branora.cotuong.SolvotixGameFragment;
import com.branora.cotuong.data.OnlineMatch;

import app.game.FrameCodec;
import app.game.OpponentExitHandler;
import app.ui.options.BaseDialog;
import app.ui.options.AcceptDrawListener;
import app.ui.options.DrawDialogListener;

import core.AppContext;
import com.badlogic.gdx.utils.Json;
import match.LocalGame;
import util.FileNameUtils;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Extends OpponentExitHandler so the activity can hold it as its session: sendMsg, canHandle,
 * onCancel and handleExit are the session calls, and the exitPending, connectionLost and activity
 * fields used throughout come from that base.
 */
public final class BluetoothController extends OpponentExitHandler {
	/**
	 * Server side of the link: the constructor opens a listening socket on serviceUuid, and run
	 * blocks in accept until a client connects, then hands the socket to startConnection and
	 * reports connection_OK as a type 0 message.
	 */
	public final class AcceptThread extends Thread {
		public final BluetoothServerSocket serverSocket;

		public AcceptThread() {
			BluetoothServerSocket s = null;
			try {
				Log.d("BluetoothModule", "[BtAcceptAsServerThread] Get a BluetoothServerSocket");
				// Publishes a service record under serviceUuid; ConnectThread finds it on the
				// other device by calling createRfcommSocketToServiceRecord with the same UUID.
				s = btAdapter.listenUsingRfcommWithServiceRecord("BT_ChineseChess", serviceUuid);
			} catch (IOException e) {
				Log.d("BluetoothModule", "[BtAcceptAsServerThread] IOException on BluetoothServerSocket creation");
				// On failure serverSocket is left null and the UI is told to close; startServer
				// then drops this thread without starting it.
				activity.runOnUiThread(new CloseRunnable(BluetoothController.this));
			}
			serverSocket = s;
		}

		@Override
		public final void run() {
			BluetoothSocket socket;
			BluetoothServerSocket btServerSocket = serverSocket;
			while (true) {
				socket = null;
				try {
					Log.d("BluetoothModule", "[BtAcceptAsServerThread] Listening and waiting for socket...");
					// accept blocks until a client connects or the server socket is closed;
					// closeConnections and startServer both stop this wait by closing the server
					// socket, which makes accept throw.
					socket = btServerSocket.accept();
					Log.d("BluetoothModule", "[BtAcceptAsServerThread] btServerSocket.accept");
					if (socket == null) {
						continue;
					}
				} catch (IOException e) {
					Log.d("BluetoothModule", "[BtAcceptAsServerThread] IOException");
					Log.d("BluetoothModule", "[BtAcceptAsServerThread] DONE");
					// Once a connection has been made, startConnection has set exitPending, so the
					// deliberate close after it ends the thread quietly; a failure while still
					// listening, with exitPending cleared by startServer, posts CloseRunnable
					// instead.
					if (!exitPending) {
						activity.runOnUiThread(new CloseRunnable(BluetoothController.this));
					}
					return;
				}
				Log.d("BluetoothModule", "[BtAcceptAsServerThread] Connection established!");
				// Read by the hs handshake in MessageHandler, which for Bluetooth sessions makes
				// the listening device the server whatever the exchanged random numbers say.
				connectedAsServer = true;
				// startConnection runs before connection_OK is posted, so the handler's bs reply
				// finds sender and exitPending already in place.
				BluetoothController.startConnection(BluetoothController.this, socket);
				// Type 0 with key serversocket_thread_msg; case 0 of MessageHandler resets both
				// players' runs and sends bs to the new peer.
				Message msg = messageHandler.obtainMessage(0);
				Bundle b = msg.getData();
				if (b == null) {
					b = new Bundle();
				}
				b.putString("serversocket_thread_msg", "connection_OK");
				msg.what = 0;
				msg.setData(b);
				messageHandler.sendMessage(msg);
				// closing the server socket makes the next accept() fail and ends the thread
				try {
					btServerSocket.close();
					continue;
				} catch (IOException e2) {
					Log.d("BluetoothModule", "[BtAcceptAsServerThread] IOException when .close()");
				}
			}
		}
	}
	/**
	 * Client side: built for the device the user tapped, it opens an RFCOMM socket to that
	 * device's serviceUuid record and, once connect succeeds, hands the socket to startConnection
	 * with connectedAsServer cleared.
	 */
	public final class ConnectThread extends Thread {
		public final BluetoothDevice btDevice;
		public final BluetoothSocket socket;

		public ConnectThread(BluetoothDevice device) {
			btDevice = device;
			BluetoothSocket s = null;
			try {
				Log.d("BluetoothModule",
						"[BtConnectAsClientThread] Get a BluetoothSocket for connection with the given device");
				// The remote device must be listening with the same serviceUuid, as AcceptThread
				// does, for the later connect to succeed.
				s = device.createRfcommSocketToServiceRecord(serviceUuid);
			} catch (IOException e) {
				Log.d("BluetoothModule", "[BtConnectAsClientThread] IOException occurred on socket creation");
			}
			socket = s;
		}

		/**
		 * Posts a type 1 message to messageHandler; case 1 acts only on the text connection_OK, so
		 * status text such as the Trying to connect note is ignored there.
		 */
		public final void sendMSG(String msg) {
			Message message = messageHandler.obtainMessage(1);
			Bundle b = message.getData();
			if (b == null) {
				b = new Bundle();
			}
			b.putString("clientsocket_thread_msg", msg);
			message.what = 1;
			message.setData(b);
			messageHandler.sendMessage(message);
		}

		@Override
		public final void run() {
			BluetoothDevice device = btDevice;
			BluetoothSocket socket = this.socket;
			Log.d("BluetoothModule", "[BtConnectAsClientThread] Cancel discovery for efficiency concern");
			// Discovery is cancelled before connecting because a running inquiry on the same
			// adapter slows down or disrupts connection attempts.
			btAdapter.cancelDiscovery();
			try {
				Log.d("BluetoothModule", "[BtConnectAsClientThread] Try to connect with the device...");
				sendMSG("Trying to connect to " + device.getName());
				// connect blocks until the link is up or fails; closing this socket from another
				// thread, as DeviceListButtonListener and closeConnections do, makes it throw.
				socket.connect();
			} catch (IOException connectExp) {
				String msg = connectExp.getMessage();
				try {
					Log.d("BluetoothModule", "[BtConnectAsClientThread] IOException connectExp, Close the socket");
					Log.d("BluetoothModule", "Message: " + msg);
					// run is on a worker thread, so the failure notice goes to the UI thread; the
					// socket is then closed and no connection state is set.
					activity.runOnUiThread(new ConnectFailedRunnable(BluetoothController.this, device));
					socket.close();
				} catch (IOException closeExp) {
					Log.d("BluetoothModule", "[BtConnectAsClientThread] IOException closeExp, Close exception");
				}
				return;
			}
			Log.d("BluetoothModule", "[BtConnectAsClientThread] Connection is established!");
			// Cleared so the hs handshake gives this side the client role.
			connectedAsServer = false;
			BluetoothController.startConnection(BluetoothController.this, socket);
			sendMSG("connection_OK");
		}
	}
	/**
	 * Backs the two device ListViews of the dialog; devices is filled directly by the broadcast
	 * receiver and loadPairedDevices, which then call notifyDataSetChanged themselves.
	 */
	public final class DeviceListAdapter extends BaseAdapter {
		public final ArrayList<BluetoothDevice> devices = new ArrayList<>();

		@Override
		public final int getCount() {
			return devices.size();
		}

		@Override
		public final Object getItem(int i) {
			return devices.get(i);
		}

		@Override
		public final long getItemId(int i) {
			return 0;
		}

		@Override
		public final View getView(int i, View view, ViewGroup vg) {
			BluetoothDevice btDevice = devices.get(i);
			Button button = new Button(activity.getApplicationContext());
			button.setText(btDevice.getName() + ": " + btDevice.getAddress());
			button.setOnClickListener(new DeviceListButtonListener(btDevice));
			return button;
		}
	}
	/**
	 * Click handler for a device row: it tears down any current link and starts a ConnectThread
	 * for the chosen device, showing the waiting dialog meanwhile.
	 */
	private final class DeviceListButtonListener implements View.OnClickListener {
		private final BluetoothDevice btDevice;

		public DeviceListButtonListener(BluetoothDevice device) {
			btDevice = device;
		}

		@Override
		public final void onClick(View v) {
			// Works on the activity's bluetoothController, reached through the host bridge, rather
			// than on BluetoothController.this.
			MainActivity tempactivity = ((ActivityBridge) BluetoothController.this.host).activity;
			// Closing first stops a listening server and any earlier link, so only one connection
			// attempt is live at a time.
			tempactivity.bluetoothController.closeConnections();
			BluetoothController bluetooth = tempactivity.bluetoothController;
			// With the adapter off nothing new starts, though existing connections have already
			// been closed above.
			if (bluetooth.bluetoothOn) {
				// Cleared before the attempt; startConnection sets it again once the socket
				// connects, and sendMsg writes only while it is set.
				bluetooth.exitPending = false;
				if (btDevice == null) {
					Log.d("BluetoothModule", "[btConnectAsClient] btDevice is null");
				} else {
					if (bluetooth.waitingDialog != null) {
						if (bluetooth.statusText != null) {
							bluetooth.statusText.setText(bluetooth.activity.getString(R.string.connecting_to_device)
									+ btDevice.getName());
						}
						View view = bluetooth.waitingDialog.findViewById(R.id.bluetoothVisibleCheckBox);
						if (view != null) {
							// The visibility box is hidden for a client, since only the listening
							// side needs to be discoverable; startServer shows it again.
							view.setVisibility(View.GONE);
						}
						FileNameUtils.showDialog(bluetooth.waitingDialog);
						if (bluetooth.bluetoothDialog != null) {
							bluetooth.bluetoothDialog.dismiss();
						}
					}
					// An earlier ConnectThread is stopped by closing its socket, which makes its
					// blocking connect throw; interrupt alone does not wake a blocking socket
					// call.
					if (bluetooth.connectThread != null && (!bluetooth.connectThread.isInterrupted())) {
						ConnectThread connectThread = bluetooth.connectThread;
						try {
							Log.d("BluetoothModule", "[BtConnectAsClientThread] Close the socket");
							connectThread.socket.close();
						} catch (IOException e) {
							Log.d("BluetoothModule", "[BtConnectAsClientThread] Close exception");
						}
						bluetooth.connectThread.interrupt();
					}
					bluetooth.connectThread = bluetooth.new ConnectThread(btDevice);
					bluetooth.connectThread.start();
				}
			}
		}
	}
	/**
	 * Runs on the thread that created it. Type 0 and 1 report a server or client connection, type
	 * 2 a received frame, and type 3 a system note that is only logged.
	 * The internet link (match.LocalGame) hands its messages to a handler of its own.
	 */
	public static final class MessageHandler extends Handler {
		/**
		 * Host bridge; handleMessage casts it to ActivityBridge to reach the MainActivity whose
		 * game state each command changes.
		 */
		public final BluetoothListener bridge;

		public MessageHandler(ActivityBridge host) {
			bridge = host;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Type 0 comes from AcceptThread, 1 from ConnectThread, 2 from ReceiverThread and 3
			// from startDiscovery.
			int type = msg.what;
			String bt_msg;
			String chessMSG_command;
			String chessMSG;
			MainActivity activity = ((ActivityBridge) bridge).activity;
			switch (type) {
			default:
				Log.d("chineseChess", "Message error");
				break;

			case 0:
				String serversocket_thread_msg = msg.getData().getString("serversocket_thread_msg");
				// Both connection branches do the same: zero each side's run counters, mark the
				// game not started and call sendCommand with bs and version;name, e.g. version 12
				// and name Me give content 12;Me.
				if (serversocket_thread_msg == "connection_OK") {
					activity.playerScore.resetRun();
					activity.opponentScore.resetRun();
					activity.gameStarted = false;
					activity.sendCommand("bs", String.valueOf(activity.versionCode) + ";" + activity.playerScore.name);
				}
				break;

			case 1:
				String clientsocket_thread_msg = msg.getData().getString("clientsocket_thread_msg");
				if (clientsocket_thread_msg == "connection_OK") {
					activity.playerScore.resetRun();
					activity.opponentScore.resetRun();
					activity.gameStarted = false;
					activity.sendCommand("bs", String.valueOf(activity.versionCode) + ";" + activity.playerScore.name);
				}
				break;

			case 2:
				bt_msg = msg.getData().getString("clientsocket_thread_msg");
				Log.d("chineseChess", "Got message: " + bt_msg);
				activity.msgCounter = 0;
				// the first two characters are the command, the rest is its content
				if (bt_msg == null || bt_msg.length() < 2) {
					chessMSG_command = null;
				} else {
					chessMSG_command = bt_msg.substring(0, 2);
				}
				if (bt_msg == null || bt_msg.length() < 2) {
					chessMSG = null;
				} else {
					chessMSG = bt_msg.substring(2, bt_msg.length());
				}
				// Frames shorter than two characters stop here; a frame chhi splits into command
				// ch and content hi.
				if (chessMSG_command == null) {
					return;
				}
				Log.d("chineseChess", "Got message command: " + chessMSG_command);
				Log.d("chineseChess", "Got message Content: " + chessMSG);
				if (chessMSG != null) {
					Log.d("chineseChess", "Got message Content length: " + chessMSG.length());
				}
				OnlineMatch onlineMatchData = activity.onlineMatch;
				PlayerStats opponentStats = activity.opponentScore;
				// bs carries version;name: the version is parsed only to validate it and the name
				// becomes the opponent's. A null content, a missing name or a non-numeric version
				// is caught and leaves failed true.
				if (chessMSG_command.equals("bs")) {
					boolean failed = true;
					try {
						String strs[] = chessMSG.split(";");
						Integer.parseInt(strs[0]);
						opponentStats.name = strs[1];
						failed = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (failed) {
						activity.startOnlineGame();
					} else {
						activity.abortOnlineGame();
					}
				} else if (chessMSG_command.equals("hs")) {
					try {
						String data[] = chessMSG.split(";");
						int oppRANDOM = Integer.parseInt(data[0]);
						String oppID = data[1];
						opponentStats.rating = Integer.parseInt(data[2]);
						opponentStats.totalGames = Integer.parseInt(data[3]);
						opponentStats.drawGames = Integer.parseInt(data[4]);
						opponentStats.lossStreakGames = Integer.parseInt(data[5]);
						opponentStats.previousRating = Integer.parseInt(data[6]);
						opponentStats.fastWins = Integer.parseInt(data[7]);
						opponentStats.fastLosses = Integer.parseInt(data[8]);
						opponentStats.fastDraws = Integer.parseInt(data[9]);
						opponentStats.points = Integer.parseInt(data[10]);
						// The higher random number becomes server, e.g. 40 against 17 makes this
						// side server; on a tie the larger mID hashCode wins. For a Bluetooth
						// session both are overridden by connectedAsServer, so the listening
						// device serves.
						activity.isServer = onlineMatchData.rand > oppRANDOM;
						if (onlineMatchData.rand == oppRANDOM) {
							activity.isServer = onlineMatchData.mID.hashCode() > oppID.hashCode();
						}
						OpponentExitHandler opponentHandler = activity.session;
						if (opponentHandler != null && (opponentHandler instanceof BluetoothController)) {
							activity.isServer = activity.bluetoothController.connectedAsServer;
						}
						Log.d("chineseChess", "HANDSHAKE: myRANDOM = " + onlineMatchData.rand);
						Log.d("chineseChess",
								"HANDSHAKE: oppRANDOM = " + oppRANDOM);
						Log.d("chineseChess",
								"HANDSHAKE: myOnlineMatchData.mID.hashCode() = " + onlineMatchData.mID.hashCode());
						Log.d("chineseChess",
								"HANDSHAKE: oppID.hashCode() = " + oppID.hashCode());
						Log.d("chineseChess",
								"Start game as sever: " + activity.isServer);
						// The server resends its ready match as dt, or, unless a mode-4 load is
						// already pending, sets up and starts a mode-4 game itself.
						if (activity.isServer) {
							if (onlineMatchData.iOK) {
								activity.sendCommand("dt", onlineMatchData.toJson(new Json()));
							} else if (!activity.getController().loadPending || activity.getController().mode != 4) {
								activity.setMode(4);
								if (activity.savedFen != null) {
									// A game resumed from savedFen starts paused.
									activity.gameFragment.paused = true;
								}
								boolean connectionLost = false;
								if (activity.session != null) {
									connectionLost = activity.session.connectionLost;
								}
								// The fourth argument is false when resuming from savedFen and
								// otherwise the session's connectionLost flag, which for Bluetooth
								// is chosen by the two server buttons in setupDialog.
								activity.getController().setMatchParams(4, activity.savedFen, null,
										activity.savedFen != null ? false : connectionLost, activity.playingBlackFirst,
										0);
								activity.getController().start(null, false, new OnlineMatchListener(activity));
							} else {
								Log.d("connect", "server initing game");
							}
						} else {
							activity.abortOnlineGame();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (chessMSG_command.equals("op")) {
					try {
						String data[] = chessMSG.split(";");
						int moveTime = Integer.parseInt(data[0]);
						int gameTime = Integer.parseInt(data[1]);
						boolean oppKnowHidenCap = Boolean.parseBoolean(data[2]);
						activity.runOnUiThread(new OptionDialogUpdater(moveTime, gameTime, activity, oppKnowHidenCap));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else if (chessMSG_command.equals("dt")) {
					try {
						OnlineMatch jsonMatch = OnlineMatch.fromJson(new Json(), chessMSG);
						if (jsonMatch.iOK) {
							activity.remoteMatch = jsonMatch;
						}
						boolean matchNotInited = !onlineMatchData.iOK;
						boolean matchDiffers = !onlineMatchData.isSame(activity.remoteMatch);
						// A client whose own match is unset or differs adopts the remote setup: it
						// copies the hidden-capture option into settings, switches to mode 4
						// paused and starts with the remote FENs, on the colour opposite the
						// remote playBlack.
						if ((matchDiffers || matchNotInited) && !activity.isServer) {
							Settings settings = Settings.load();
							settings.setShowHiddenCapturePieceToOpp(activity.remoteMatch.oKnowCap);
							activity.setMode(4);
							activity.gameFragment.paused = true;
							activity.getController().setMatchParams(4, activity.remoteMatch.sFEN, activity.remoteMatch.rFEN,
									activity.remoteMatch.blackChess, !activity.remoteMatch.playBlack, 0);
							activity.getController().start(null, false, new OnlineMatchFragment(activity));
						} else if (!onlineMatchData.isSame(activity.remoteMatch)) {
							activity.sendCommand("dt", onlineMatchData.toJson(new Json()));
						} else {
							Log.d("connect", "init game ok, start to play");
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} else if (chessMSG_command.equals("mv")) {
					if (onlineMatchData.iOK) {
						try {
							String Data[] = chessMSG.split(";");
							int RobotAction = Integer.parseInt(Data[0]);
							int seq = Integer.parseInt(Data[1]);
							// The sequence must equal the local moveCount, so a repeated or
							// out-of-order move is ignored; seq 5 applies only while moveCount is
							// also 5.
							if (activity.getController().moveCount == seq) {
								boolean rev = activity.getController().engine.flipped;
								int from = 0;
								int to = 0;
								// The low byte holds the source square and the higher bits the
								// destination. For example, 0x3355 gives from 0x55 and to 0x33,
								// mirrored when the engine's board is flipped. The result is
								// repacked as from + (to << 8).
								if (rev) {
									from = AppContext.flipSquare(0xff & RobotAction);
									to = AppContext.flipSquare(RobotAction >> 8);
								} else {
									from = AppContext.rawSquare(0xff & RobotAction);
									to = AppContext.rawSquare(RobotAction >> 8);
								}
								// Time and remote sequence are recorded only when makeMove accepts
								// the move; a rejected move leaves both unchanged.
								if (activity.getController().makeMove(from + (to << 8))) {
									int time = Integer.parseInt(Data[2]);
									activity.remoteSeq = Integer.parseInt(Data[3]);
									activity.remoteTime = time;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (chessMSG_command.equals("rn")) {
					if (onlineMatchData.iOK) {
						if (onlineMatchData.iOK) {
							activity.sendCommand("rn", "");
						}
						onlineMatchData.reset();
						// XOR with true flips the flag, so successive rematches alternate the
						// first colour.
						activity.playingBlackFirst = activity.playingBlackFirst ^ true;
					} else {
						activity.abortOnlineGame();
					}
				} else if (chessMSG_command.equals("ch")) {
					if (chessMSG != null) {
						activity.showChatMessage(chessMSG, false);
					}
					if (activity.pendingDialog == null || !activity.getController().aiThinking
							|| activity.getController().isGameOver() || activity.pendingDialog.isShowing()) {
						activity.setChatVisible(true);
					} else {
						Toast.makeText(activity, opponentStats.name + ": " + chessMSG, Toast.LENGTH_SHORT).show();
					}
					AppContext.uiQueue.post(new PlayPlaceSoundRunnable(activity.gameFragment));
				} else if (chessMSG_command.equals("sq")) {
					if (activity.gameMode == 4 && activity.gameFragment != null) {
						try {
							String strs[] = chessMSG.split(";");
							int square = Integer.parseInt(strs[0]);
							final SolvotixGameFragment gameFragment = activity.gameFragment;
							final int boardSquare = activity.getController().engine.flipped ? AppContext
									.flipSquare(square) : AppContext.rawSquare(square);
							AppContext.uiQueue.post(new PlaySoundRunnable(gameFragment, boardSquare));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (chessMSG_command.equals("dr")) {
					if (activity.gameMode == 4 && !activity.getController().isGameOver()) {
						BaseDialog drawDialog = activity.baseDialog;
						if (drawDialog != null) {
							drawDialog.drawOffers = 0;
							if (drawDialog.drawRequested) {
								if (drawDialog.dialogOwner != null) {
									MainActivity ownerActivity = (((DrawBridge) drawDialog.dialogOwner).activity);
									if (ownerActivity.optionDialog != null) {
										ownerActivity.optionDialog.dialog.dismiss();
									}
									ownerActivity.getController().setGameState(3);
									ownerActivity.sendCommand("dr", "");
								}
							} else {
								(new AlertDialog.Builder(drawDialog.activity))
										.setTitle(opponentStats.name)
										.setCancelable(false)
										.setMessage(
												opponentStats.name + " "
														+ drawDialog.loadString(R.string.opponent_draw_request))
										.setPositiveButton(drawDialog.loadString(R.string.yes),
												new AcceptDrawListener(drawDialog))
										.setNegativeButton(drawDialog.loadString(R.string.no),
												new DrawDialogListener(drawDialog)).show();
							}
							// Cleared in both branches, so a later dr counts as a fresh offer.
							drawDialog.drawRequested = false;
						}
					}
				} else if (chessMSG_command.equals("dd")) {
					BaseDialog drawDialog = activity.baseDialog;
					if (drawDialog != null) {
						if (drawDialog.drawRequested) {
							String name = opponentStats.name;
							String notice = activity.getString(R.string.opponent_not_accept_draw_request);
							Toast.makeText(activity, name + ": " + notice, Toast.LENGTH_SHORT).show();
						}
						activity.baseDialog.drawRequested = false;
					}
				} else if (chessMSG_command.equals("lo")) {
					if (!activity.getController().isGameOver()) {
						activity.getController().setGameState(1);
					}
				} else if (chessMSG_command.equals("le")) {
					if (!activity.getController().isGameOver() && activity.getController().dirty) {
						activity.getController().setGameState(1);
					}
					if (activity.session != null) {
						activity.session.handleExit(ExitReasons.ExitReason.OppExit);
						OpponentExitHandler handler = activity.session;
						if (handler instanceof BluetoothController) {
							((BluetoothController) handler).closeConnections();
						} else if (handler instanceof LocalGame) {
							((LocalGame) handler).getClass();
						}
					}
				} else if (chessMSG_command.equals("ex")) {
					if (!activity.getController().isGameOver() && activity.getController().dirty) {
						activity.getController().setGameState(1);
					}
					if (activity.session != null) {
						activity.session.handleExit(ExitReasons.ExitReason.OppExit);
						OpponentExitHandler handler = activity.session;
						if (handler instanceof BluetoothController) {
							((BluetoothController) handler).closeConnections();
						} else if (handler instanceof LocalGame) {
							((LocalGame) handler).getClass();
						}
					}
				}
				break;

			case 3:
				Bundle bundle = msg.getData();
				bt_msg = bundle.getString("system_msg");
				Log.d("chineseChess", "Got message: " + bt_msg);
				break;
			}
		}
	}
	/**
	 * Holds the socket and its output stream for sendMsg; outputStream stays null if it cannot be
	 * obtained, and closeConnections closes both.
	 */
	public final class MessageSender {
		public final BluetoothSocket socket;
		public final OutputStream outputStream;

		public MessageSender(BluetoothSocket outputSocket) {
			socket = outputSocket;
			OutputStream outStream = null;
			try {
				Log.d("BluetoothModule", "[BtMessageSender] Trying to get I/O Stream from BT socket");
				outStream = outputSocket.getOutputStream();
			} catch (IOException e) {
				Log.d("BluetoothModule", "[BtMessageSender] IOException while getting I/O Streams");
			}
			outputStream = outStream;
		}
	}
	/**
	 * Reads the socket's input stream on its own thread, rebuilds frames with its own FrameCodec
	 * and posts each complete text as a type 2 message to messageHandler.
	 */
	public final class ReceiverThread extends Thread {
		public final FrameCodec codec = new FrameCodec();
		public final BluetoothSocket socket;
		public final InputStream inputStream;

		@Override
		public final void run() {
			BluetoothController bluetooth = BluetoothController.this;
			// Each thread starts with no partial frame pending.
			codec.pendingLength = 0;
			Log.d("BluetoothModule", "[ConnectionManager] Listening InputStream for data");
			while (true) {
				try {
					InputStream in = inputStream;
					byte[] buffer = codec.readBuffer;
					byte[] frame = codec.frameBuffer;
					// A full frame buffer without a complete message is dropped by resetting
					// pendingLength, so reading can go on.
					if (codec.pendingLength >= frame.length) {
						codec.pendingLength = 0;
					}
					// read no more than the free space left in the frame buffer
					int length = frame.length - codec.pendingLength;
					// For example, a 1024-byte frame buffer with 1000 bytes pending allows a
					// 24-byte read; with nothing pending the read is capped at the read buffer's
					// length.
					if (length > buffer.length) {
						length = buffer.length;
					}
					if (length < 0) {
						length = 0;
					}
					int bytes = in.read(buffer, 0, length);
					if (bytes < 0) continue;
					// extractMessage takes the byte count just read and returns one complete
					// message or null; calling it again with 0 drains further messages already
					// buffered, so one read can produce several posts.
					String receivedMessage = codec.extractMessage(bytes);
					while (receivedMessage != null) {
						Message message = bluetooth.messageHandler.obtainMessage(2);
						Bundle bundle = message.getData();
						if (bundle == null) {
							bundle = new Bundle();
						}
						bundle.putString("clientsocket_thread_msg", receivedMessage);
						message.what = 2;
						message.setData(bundle);
						bluetooth.messageHandler.sendMessage(message);
						receivedMessage = codec.extractMessage(0);
					}
				} catch (IOException e) {
					// A read failure, including the one caused when closeConnections closes the
					// socket, reports a Network exit and ends the thread.
					bluetooth.handleExit(ExitReasons.ExitReason.Network);
					e.printStackTrace();
					Log.d("BluetoothModule",
							"[ConnectionManager] IOException while receiving data from the InputStream");
					break;
				}
			}
			Log.d("BluetoothModule", "[ConnectionManager] Listening InputStream end");
		}

		public ReceiverThread(BluetoothSocket inputSocket) {
			socket = inputSocket;
			InputStream inStream = null;
			try {
				Log.d("BluetoothModule", "[BtMessageReceiverThread] Trying to get I/O Stream from BT socket");
				inStream = inputSocket.getInputStream();
			} catch (IOException e) {
				Log.d("BluetoothModule", "[BtMessageReceiverThread] IOException while getting I/O Streams");
			}
			inputStream = inStream;
		}
	}
	/**
	 * Search button: starts discovery after checking location permission, or cancels a running
	 * discovery and resets the scan controls.
	 */
	public static final class SearchButtonListener implements View.OnClickListener {
		public final BluetoothController bluetooth;
		public static final class OpenSettingsListener implements DialogInterface.OnClickListener {
			public final SearchButtonListener searchButton;

			public OpenSettingsListener(SearchButtonListener searchButton) {
				this.searchButton = searchButton;
			}

			@Override
			public final void onClick(DialogInterface dialog, int which) {
				// Opens this app's system details page so the user can grant location access by
				// hand.
				Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package",
						searchButton.bluetooth.activity.getPackageName(), null));
				i.addCategory("android.intent.category.DEFAULT");
				searchButton.bluetooth.activity.startActivity(i);
			}
		}
		public static final class RequestLocationListener implements DialogInterface.OnClickListener {
			public final SearchButtonListener searchButton;

			public RequestLocationListener(SearchButtonListener searchButton) {
				this.searchButton = searchButton;
			}

			@Override
			public final void onClick(DialogInterface dialog, int which) {
				// Request code 3 identifies this request in the activity's permission result.
				ActivityCompat.requestPermissions(searchButton.bluetooth.activity, new String[] { "android.permission.ACCESS_FINE_LOCATION",
						"android.permission.ACCESS_COARSE_LOCATION"
				}, 3);
			}
		}

		public SearchButtonListener(BluetoothController b) {
			bluetooth = b;
		}

		@Override
		public final void onClick(View v) {
			boolean isDiscovering = bluetooth.btAdapter.isDiscovering();
			boolean locationPermissionGranted = true;
			if (!isDiscovering) {
				int fineLocPermission = ContextCompat.checkSelfPermission(bluetooth.activity,
						"android.permission.ACCESS_FINE_LOCATION");
				int coarseLocPermission = ContextCompat.checkSelfPermission(bluetooth.activity,
						"android.permission.ACCESS_COARSE_LOCATION");
				// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
				// both are granted; fine granted and coarse denied gives -1.
				int permissionCheck = fineLocPermission + coarseLocPermission;
				if (permissionCheck != 0) {
					// When both rationales apply, permission is requested at once; otherwise a
					// dialog explains the need and offers to request, open app settings or cancel.
					if (ActivityCompat.Rationale.shouldShowRequestPermissionRationale(bluetooth.activity, "android.permission.ACCESS_FINE_LOCATION")
							&& ActivityCompat.Rationale.shouldShowRequestPermissionRationale(bluetooth.activity, "android.permission.ACCESS_COARSE_LOCATION")) {
						ActivityCompat.requestPermissions(bluetooth.activity,
								new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
						}, 3);
					} else {
						FileNameUtils.showDialog((new AlertDialog.Builder(bluetooth.activity))
								.setMessage(bluetooth.activity.getString(R.string.need_permission_location))
								.setPositiveButton(android.R.string.ok, new RequestLocationListener(this))
								.setNeutralButton(R.string.open_app_settings, new OpenSettingsListener(this))
								.setNegativeButton(android.R.string.cancel, null).create());
					}
					locationPermissionGranted = false;
					Log.d("BluetoothModule", "permissionCheck = " + permissionCheck);
				}
				// Discovery does not start in this call when a permission was missing.
				if (locationPermissionGranted)
					bluetooth.startDiscovery();
			} else {
				// A tap during discovery stops it and resets the button label and progress views
				// directly.
				bluetooth.btAdapter.cancelDiscovery();
				bluetooth.setScanning(false);
				Log.d("BluetoothModule", "cancelDiscovery...");
			}
		}
	}
	/**
	 * Built in the constructor; the worker threads post to it so that game changes run on the
	 * handler's thread rather than on theirs.
	 */
	public final MessageHandler messageHandler;
	/**
	 * Last set read by loadPairedDevices.
	 */
	public Set<BluetoothDevice> bondedDevices;
	public BluetoothAdapter btAdapter;
	public final Dialog bluetoothDialog;
	public Dialog waitingDialog;
	public ListView discoveredList, pairedList;
	public ArrayAdapter<String> chatAdapter;
	public TextView statusText;
	public DeviceListAdapter discoveredAdapter, pairedAdapter;
	/**
	 * Each is replaced by its starter (startServer, a device click, startConnection) and nulled by
	 * closeConnections.
	 */
	public AcceptThread acceptThread;
	public ConnectThread connectThread;
	public ReceiverThread receiverThread;
	public MessageSender sender;
	/**
	 * Set by onAdapterReady and cleared when the adapter turns off; startServer,
	 * loadPairedDevices, setLayoutHidden and device clicks do nothing while it is false.
	 */
	public boolean bluetoothOn;
	/**
	 * Last value passed to setLayoutHidden.
	 */
	public boolean layoutHidden;
	public final BluetoothListener host;
	public boolean connectedAsServer;
	/**
	 * Keeps the device lists, scan controls and visibility boxes current, and closes connections
	 * when the adapter turns off.
	 */
	public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("android.bluetooth.device.action.FOUND".equals(action)) {
				BluetoothDevice device = (BluetoothDevice) intent
						.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
				// Each FOUND broadcast appends its device; startDiscovery empties the list before
				// every scan.
				discoveredAdapter.devices.add(device);
				discoveredAdapter.notifyDataSetChanged();
				if (discoveredList == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						FileNameUtils.refreshList(discoveredList);
					}
				});
			} else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
				Log.d("BluetoothModule", "ACTION_DISCOVERY_FINISHED");
				// Sent when a scan ends, also after cancelDiscovery, so the button label and
				// progress views return to idle.
				setScanning(false);
			} else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
				Log.d("BluetoothModule", "ACTION_BOND_STATE_CHANGED");
				activity.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						// The paired list is rebuilt on the UI thread after a pairing changes.
						loadPairedDevices();
					}
				});
			} else if ("android.bluetooth.adapter.action.SCAN_MODE_CHANGED".equals(action)) {
				Log.d("BluetoothModule", "ACTION_SCAN_MODE_CHANGED");
				// Both dialogs' visibility boxes follow the adapter's scan mode, including changes
				// made through the system's discoverable prompt.
				updateVisibilityCheckBox(bluetoothDialog);
				updateVisibilityCheckBox(waitingDialog);
			} else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
				// A missing extra yields MIN_VALUE, which matches no state and falls into the
				// default branch.
				int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
				switch (state) {
				default:
					break;
				case BluetoothAdapter.STATE_ON:
					Log.d("BluetoothModule", "STATE_ON");
					break;
				case BluetoothAdapter.STATE_OFF:
					Log.d("BluetoothModule", "STATE_OFF");
					// Off and turning off both clear bluetoothOn and tear down connections; the
					// two cases do it in opposite order.
					closeConnections();
					bluetoothOn = false;
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					Log.d("BluetoothModule", "STATE_TURNING_ON");
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Log.d("BluetoothModule", "STATE_TURNING_OFF");
					bluetoothOn = false;
					closeConnections();
					break;
				}
			}
		}
	};
	/**
	 * Both roles use this UUID: the server publishes it and the client looks it up, so two devices
	 * connect only when both share it.
	 */
	public final UUID serviceUuid = UUID.fromString("da31e280-bf3d-4ff0-b986-54bd0a3b2f48");

	@Override
	public final boolean sendMsg(String msg) {
		if (!exitPending)
			return false;
		OutputStream outStream = sender.outputStream;
		try {
			outStream.write(FrameCodec.frame(msg));
			outStream.flush();
		} catch (UnsupportedEncodingException enc_e) {
			Log.e("BluetoothModule", "[BtMessageSender] UnsupportedEncodingException");
		} catch (IOException e) {
			Log.d("BluetoothModule", "[BtMessageSender] IOException while writing OutputStreams");
		}
		chatAdapter.add(msg);
		chatAdapter.notifyDataSetChanged();
		Log.d("BluetoothModule", "sendMessage = " + msg);
		return true;
	}

	/** One peer is on the link, so every message comes from the opponent. */
	@Override
	public final boolean canHandle(String pOppId) {
		return true;
	}

	@Override
	public final void onCancel() {
		// The peer's handler treats ex as the opponent leaving, ending its game and closing its
		// link; sendMsg drops it when no connection is up.
		sendMsg("ex");
	}

	/**
	 * Builds the device dialog from its layout and the fullscreen waiting dialog in code,
	 * registers the broadcast receiver, creates the handler and binds both device lists.
	 */
	public BluetoothController(MainActivity activity, ActivityBridge host) {
		this.activity = activity;
		this.host = host;
		bluetoothDialog = new Dialog(activity);
		// The feature must be requested before setContentView.
		bluetoothDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bluetoothDialog.setContentView(R.layout.pop_bluetooth);
		bluetoothDialog.setCanceledOnTouchOutside(false);
		messageHandler = new MessageHandler(host);
		IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
		filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
		filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		// The filter here covers FOUND, DISCOVERY_FINISHED, SCAN_MODE_CHANGED, STATE_CHANGED and
		// BOND_STATE_CHANGED.
		activity.registerReceiver(bluetoothReceiver, filter);
		bluetoothOn = false;
		connectedAsServer = false;
		// initBluetooth sets btAdapter before setupDialog reads it; pairedList is assigned only
		// further down, so an onAdapterReady call made from here skips loadPairedDevices.
		initBluetooth();
		Log.d("BluetoothModule", "SERVICE_UUID = " + serviceUuid.toString());
		setScanning(false);
		// setupDialog returns early without an adapter, leaving the dialog's buttons unwired.
		setupDialog(bluetoothDialog);
		if (waitingDialog == null) {
			// Built in code; its check box reuses the bluetoothVisibleCheckBox id so setupDialog,
			// updateVisibilityCheckBox and the two connect paths find it by id.
			waitingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			waitingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			waitingDialog.setCanceledOnTouchOutside(false);
			waitingDialog.setCancelable(true);
			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER);
			ProgressBar progressBar = new ProgressBar(activity);
			CheckBox checkBox = new CheckBox(activity);
			statusText = new TextView(activity);
			statusText.setTypeface(statusText.getTypeface(), Typeface.BOLD);
			statusText.setTextColor(Color.WHITE);
			statusText.setTextSize(25F);
			statusText.setGravity(Gravity.CENTER);
			checkBox.setId(R.id.bluetoothVisibleCheckBox);
			checkBox.setText(R.string.bt_visible);
			checkBox.setTextColor(Color.WHITE);
			checkBox.setGravity(Gravity.CENTER);
			linearLayout.addView(statusText);
			linearLayout.addView(checkBox);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			linearLayout.addView(progressBar, params);
			waitingDialog.setContentView(linearLayout);
			// setCancelable(true) lets back cancel the wait, which then runs CancelListener.
			waitingDialog.setOnCancelListener(new CancelListener(this));
			setupDialog(waitingDialog);
		}
		ListView listView = (ListView) bluetoothDialog.findViewById(R.id.listView1);
		discoveredAdapter = new DeviceListAdapter();
		listView.setAdapter(discoveredAdapter);
		discoveredList = listView;
		ListView localdeviceList = (ListView) bluetoothDialog.findViewById(R.id.listViewPaired);
		pairedAdapter = new DeviceListAdapter();
		localdeviceList.setAdapter(pairedAdapter);
		pairedList = localdeviceList;
		ListView messageList = new ListView(activity);
		// sendMsg appends each sent text to this adapter.
		chatAdapter = new ArrayAdapter<String>(this.activity.getApplicationContext(),
				android.R.layout.simple_list_item_1);
		messageList.setAdapter(chatAdapter);
	}

	/**
	 * Empties the discovered list, logs a type 3 note through the handler and restarts discovery;
	 * the scan controls turn on only if startDiscovery succeeds, and DISCOVERY_FINISHED turns them
	 * off again.
	 */
	public final void startDiscovery() {
		discoveredAdapter.devices.clear();
		discoveredAdapter.notifyDataSetChanged();
		Log.d("BluetoothModule", "Async devices discovery...");
		Message message;
		Bundle bundle;
		message = messageHandler.obtainMessage(3);
		bundle = message.getData();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("system_msg", "Async devices discovery...");
		message.what = 3;
		message.setData(bundle);
		messageHandler.sendMessage(message);
		if (btAdapter.isDiscovering()) {
			btAdapter.cancelDiscovery();
		}
		if (btAdapter.startDiscovery()) {
			setScanning(true);
		}
	}

	/**
	 * Rebuilds the paired list from the bonded devices, keeping smartphones only; does nothing
	 * while bluetoothOn is false.
	 */
	public final void loadPairedDevices() {
		if (!bluetoothOn)
			return;
		pairedAdapter.devices.clear();
		pairedAdapter.notifyDataSetChanged();
		bondedDevices = btAdapter.getBondedDevices();
		if (bondedDevices.size() > 0) {
			Iterator<BluetoothDevice> pairediter = bondedDevices.iterator();
			do {
				if (!pairediter.hasNext())
					break;
				BluetoothDevice device = pairediter.next();
				// only list smartphones
				if (device.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.PHONE_SMART)
					pairedAdapter.devices.add(device);
			} while (true);
		} else {
			Log.d("BluetoothModule", "No paired devices");
		}
		FileNameUtils.refreshList(pairedList);
	}

	/**
	 * Marks the adapter usable and sets the local player's name to the adapter's name, or an empty
	 * string when the adapter gives none.
	 */
	public final void onAdapterReady() {
		bluetoothOn = true;
		Log.d("BluetoothModule", "Bluetooth is OK");
		if (pairedList != null) {
			loadPairedDevices();
		}
		activity.runOnUiThread(new AdapterReadyRunnable(this));
		ActivityBridge host = (ActivityBridge) this.host;
		MainActivity activity = host.activity;
		if (activity.bluetoothController != null) {
			// A PlayerStats is created only when none exists and a local game is present.
			if (activity.playerScore == null && activity.localGame != null) {
				activity.playerScore = new PlayerStats();
			}
			if (activity.playerScore != null) {
				String name = "";
				if (activity.bluetoothController.btAdapter != null) {
					String tmpName = activity.bluetoothController.btAdapter.getName();
					if (tmpName != null) {
						name = tmpName;
					}
				}
				activity.playerScore.name = name;
			}
			activity.refreshUi();
		}
	}

	/**
	 * Drops any current link, shows the waiting dialog with the visibility box and a status line
	 * chosen by connectionLost, then starts a fresh AcceptThread.
	 */
	public final void startServer() {
		if (!bluetoothOn) {
			return;
		}
		handleExit(ExitReasons.ExitReason.Self);
		closeConnections();
		if (bluetoothOn) {
			if (waitingDialog != null) {
				if (statusText != null) {
					String deviceName = "";
					if (btAdapter != null) {
						String tmpName = btAdapter.getName();
						if (tmpName != null) {
							deviceName = tmpName;
						}
					}
					statusText.setText(deviceName + ": "
							+ (connectionLost ? activity.getString(R.string.blackchess_server)
									: activity.getString(R.string.normalchess_server))
							+ activity.getString(R.string.is_waiting_for_client));
				}

				View visibleCheckBox = waitingDialog.findViewById(R.id.bluetoothVisibleCheckBox);
				if (visibleCheckBox != null) 
					visibleCheckBox.setVisibility(View.VISIBLE);
				
				FileNameUtils.showDialog(waitingDialog);
				if (bluetoothDialog != null) {
					bluetoothDialog.dismiss();
				}
			}
			// Cleared so a failure while listening posts CloseRunnable; startConnection sets it
			// again on success.
			exitPending = false;
			if (acceptThread != null && (!acceptThread.isInterrupted())) {
				AcceptThread temp = acceptThread;
				try {
					temp.serverSocket.close();
				} catch (IOException e) {
					Log.d("BluetoothModule", "[BtAcceptThread] IOException when .close()");
				}
				acceptThread.interrupt();
			}
			acceptThread = new AcceptThread();
			// Without a server socket (the constructor has closed the waiting dialog) no thread is
			// kept, so nothing later accepts on or closes a missing socket.
			if (acceptThread.serverSocket != null) {
				acceptThread.start();
			} else {
				acceptThread = null;
			}
		}
	}

	/**
	 * Tears down the accept, connect, receiver and sender parts in that order and nulls each field
	 * even when closing fails. Closing sockets and streams is what unblocks accept, connect and
	 * read; interrupt is sent as well. synchronized keeps two concurrent calls from interleaving.
	 */
	public final synchronized void closeConnections() {
		handleExit(ExitReasons.ExitReason.Self);
		if (acceptThread != null) {
			try {
				acceptThread.serverSocket.close();
			} catch (IOException e) {
				Log.d("BluetoothModule", "[BtAcceptThread] IOException when .close()");
			}
			if (!acceptThread.isInterrupted()) {
				Log.d("BluetoothModule", "Interrupt the waiting server socket thread");
				acceptThread.interrupt();
			}
		}
		acceptThread = null; 
		if (connectThread != null) {
			try {
				Log.d("BluetoothModule", "[BtConnectAsClientThread] Close the socket");
				connectThread.socket.close();
			} catch (IOException e) {
				Log.d("BluetoothModule", "[BtConnectAsClientThread] Close exception");
			}
			if (!connectThread.isInterrupted()) {
				Log.d("BluetoothModule", "Interrupt the connecting client socket");
				connectThread.interrupt();
			}
		}
		connectThread = null;
		if (receiverThread != null) {
			if (receiverThread.inputStream != null) {
				try {
					receiverThread.inputStream.close();
				} catch (Exception ex) {
				}
			}
			try {
				Log.d("BluetoothModule", "[ConnectionManager] Trying to shutdown the connection");
				receiverThread.socket.close();
			} catch (IOException e) {
				Log.d("BluetoothModule", "[ConnectionManager] IOException while canceling");
			}
			if (!receiverThread.isInterrupted()) {
				Log.d("BluetoothModule", "Interrupt the receiver thread");
				receiverThread.interrupt();
			}
		}
		receiverThread = null;
		if (sender != null) {
			try {
				sender.outputStream.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				Log.d("BluetoothModule", "[BtMessageSender] Trying to shutdown the connection");
				sender.socket.close();
			} catch (IOException e) {
				Log.d("BluetoothModule", "[BtMessageSender] IOException while canceling");
			}
		}
		sender = null;
	}

	/**
	 * Wires a dialog's optional views by id, skipping any the dialog lacks: the device name label,
	 * the visibility box, the search button and the two server buttons. Does nothing without an
	 * adapter.
	 */
	public final void setupDialog(Dialog dialog) {
		if (btAdapter == null)
			return;
		View deviceNameTextView = dialog.findViewById(R.id.bluetoothDeviceNameTextView);
		if (deviceNameTextView != null) {
			TextView textView = (TextView) deviceNameTextView;
			String s = activity.getString(R.string.bt_my_device);
			textView.setText(s + " " + btAdapter.getName());
		}
		updateVisibilityCheckBox(dialog);
		View searchButton = dialog.findViewById(R.id.button_bt_search);
		if (searchButton != null) {
			searchButton.setOnClickListener(new SearchButtonListener(this));
		}
		View serverButton = dialog.findViewById(R.id.bluetooth_button_start_server);
		if (serverButton != null) {
			serverButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					// The two server buttons differ only in this flag, which startServer shows in
					// its status text and the hs handshake can pass on through activity.session.
					BluetoothController.this.connectionLost = false;
					BluetoothController.this.startServer();
				}
			});
		}
		serverButton = dialog.findViewById(R.id.bluetooth_button_start_server_blackchess);
		if (serverButton != null) {
			serverButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					BluetoothController.this.connectionLost = true;
					BluetoothController.this.startServer();
				}
			});
		}
		serverButton = dialog.findViewById(R.id.bluetoothVisibleCheckBox);
		if (serverButton != null && (serverButton instanceof CheckBox)) {
			serverButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					if (((CheckBox) view).isChecked()) {
						// Checking asks for 180 seconds of discoverability unless the adapter is
						// already discoverable; unchecking while discoverable asks for 1 second so
						// visibility ends almost at once. Request code 2 identifies both requests
						// in the activity's result.
						if (btAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
							Intent discoverableIntent = new Intent(
									"android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
							discoverableIntent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION",
									180);
							activity.startActivityForResult(discoverableIntent, 2);
						}
					} else if (btAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
						Intent discoverableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
						discoverableIntent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 1);
						activity.startActivityForResult(discoverableIntent, 2);
					}
				}
			});
		}
	}

	/**
	 * Switches the search button label between scan and stop and shows or hides the progress
	 * views; any missing view is skipped.
	 */
	public final void setScanning(boolean scanning) {
		if (bluetoothDialog == null)
			return;
		View button_bt_search = bluetoothDialog.findViewById(R.id.button_bt_search);
		if (button_bt_search != null && (button_bt_search instanceof Button)) {
			Button searchButton = (Button) button_bt_search;
			int text = scanning ? R.string.bt_stop_scan : R.string.bt_scan;
			searchButton.setText(text);
		}
		View progressBar = bluetoothDialog.findViewById(R.id.bluetoothSearchProgressBar);
		if (progressBar != null) {
			progressBar.setVisibility(scanning ? View.VISIBLE : View.GONE);
		}
		View searchScanning = bluetoothDialog.findViewById(R.id.bluetoothSearchScanning);
		if (searchScanning != null)
			searchScanning.setVisibility(scanning ? View.VISIBLE : View.GONE);
	}

	/**
	 * Empties the discovered list, records the flag and, with the adapter on, shows the device
	 * dialog with its device section and second server button hidden or shown.
	 */
	public final void setLayoutHidden(boolean hidden) {
		if (discoveredAdapter != null) {
			discoveredAdapter.devices.clear();
			discoveredAdapter.notifyDataSetChanged();
		}
		layoutHidden = hidden;
		if (!bluetoothOn)
			return;
		if (bluetoothDialog != null) {
			FileNameUtils.showDialog(bluetoothDialog);
			View bluetoothLayout = bluetoothDialog.findViewById(R.id.bluetoothLayout);
			if (bluetoothLayout != null)
				bluetoothLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);

			View bluetooth_button_start_server_blackchess = bluetoothDialog
					.findViewById(R.id.bluetooth_button_start_server_blackchess);
			if (bluetooth_button_start_server_blackchess != null)
				bluetooth_button_start_server_blackchess.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Without an adapter nothing happens and bluetoothOn stays false; a disabled adapter triggers
	 * the system enable prompt with request code 1, and an enabled one goes straight to
	 * onAdapterReady.
	 */
	public final void initBluetooth() {
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter != null) {
			if (!btAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
				activity.startActivityForResult(enableBtIntent, 1);
			} else {
				onAdapterReady();
			}
		}
	}

	public final void updateVisibilityCheckBox(Dialog dialog) {
		if (dialog == null)
			return;
		// Any other scan mode leaves the box unchecked.
		boolean visible = btAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
		View visibleCheckBox = dialog.findViewById(R.id.bluetoothVisibleCheckBox);
		if (visibleCheckBox != null && (visibleCheckBox instanceof CheckBox)) {
			((CheckBox) visibleCheckBox).setChecked(visible);
		}
	}

	/**
	 * Shared tail of both connection paths, called on the accept or connect thread: it starts
	 * reading before the sender exists, sets exitPending so that sendMsg will write, and posts
	 * ConnectedRunnable to the UI thread.
	 */
	public static void startConnection(BluetoothController bluetooth, BluetoothSocket socket) {
		bluetooth.receiverThread = bluetooth.new ReceiverThread(socket);
		bluetooth.receiverThread.start();
		Log.d("BluetoothModule", "Message Receiver starts receiving");
		bluetooth.sender = bluetooth.new MessageSender(socket);
		Log.d("BluetoothModule", "Sender OK");
		bluetooth.exitPending = true;
		bluetooth.activity.runOnUiThread(new ConnectedRunnable(bluetooth));
	}
}
