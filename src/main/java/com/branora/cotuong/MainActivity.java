package com.branora.cotuong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import com.branora.appinfo.AppConfigFetcher;
import com.branora.appinfo.PrefsHelper;
import com.branora.cotuong.data.OnlineMatch;
import com.google.android.gms.ads.AdView;

import app.ads.AdManager;
import core.AppContext;
import app.game.OpponentExitHandler;
import app.gif.export.FrameConvertTask;
import app.gif.export.GifExporter;
import app.ads.FullScreenListener;
import app.ui.options.ActivityHolder;
import app.ui.options.BaseDialog;
import app.ui.options.ConfirmClickListener;
import app.ui.options.ExportClickListener;
import app.ui.options.ExportDialogClickListener;
import app.ui.options.ExportFenClickListener;
import app.filebrowser.FileBrowserDialog;
import app.ui.options.DrawClickListener;
import app.ui.options.ResetClickListener;
import app.ui.options.ResignClickListener;
import app.ui.options.SurrenderClickListener;
import bluetooth.BluetoothController;
import app.ui.options.OnlineOptionDialog;
import app.ui.options.CaptureEffectListener;
import app.ui.options.CheckEffectListener;
import app.ui.options.CheckedChangeListener;
import app.ui.options.CloseAnimClickListener;
import app.ui.options.GameCheckListener;
import app.ui.options.HiddenCaptureToggleListener;
import app.ui.options.OffLimitTypeOneListener;
import app.ui.options.OffLimitTypeThreeListener;
import app.ui.options.OffLimitTypeTwoListener;
import app.ui.options.OffLimitTypeZeroListener;
import app.ui.options.PlayerTypeOneListener;
import app.ui.options.PlayerTypeResetListener;
import app.ui.options.PlayerTypeTwoListener;
import app.ui.options.PlayerTypeZeroListener;
import app.ui.options.ReturnClickListener;
import app.ui.options.ShowDialogClickListener;
import app.ui.options.ValidMoveListener;

import match.LocalGame;
import util.FileNameUtils;
import solvotix.puzzle.SolvotixPuzzles;
import solvotix.session.GameController;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.EngineView;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;

public class MainActivity extends Activity implements ChessCallback {
    public AdManager adManager;
    public boolean bannerEnabled;
    public boolean adShowing;
    public boolean rewardPending;
    public PrefsHelper prefsHelper;
    // The game's mode (1 computer, 2 two players, 3 puzzle, 4 online, 5 posture, 6 editor), set by GameStartRunnable.
    public int gameMode;
    public boolean restored;
    // Time limits (gTime, mTime) of the online match and of offline timed games, and the clocks in seconds.
    public final OnlineMatch onlineMatch = new OnlineMatch();
    public final OnlineMatch offlineMatch = new OnlineMatch();
    public int myGameTime;
    public int myMoveTime;
    public int opponentGameTime;
    public int opponentMoveTime;
    // The board screen (the engine's listener on the EngineView) and what it uses here.
    public SolvotixGameFragment gameFragment;
    public int versionCode;
    public GifExporter exporter;
    public ProgressDialog progressDialog;
    public View loadingView;
    // A result that came in while the loading bar showed, handled when it hides (HideLoadingRunnable); none comes in before.
    public int pendingLoadResult;
    // The GIF export's progress count (ProgressUpdateRunnable), and the menu panel and board overlay of a layout with a
    // screen apart from the board (ShowViewTask, Show/HideBoardRunnable); this one-screen layout has neither.
    public int totalSteps;
    public View mainPanel;
    public View overlayView;
    public boolean overlayShown;

    public ProgressBar progressBar;
    // Save and load: the file browser that the Files menu's listeners share, and the "result: win" flag of a position loaded in the editor.
    public FileBrowserDialog fileBrowser;
    public boolean playerWon;

    // End of game: the result popup (pop_finished_*), dialogs it closes, and the players' stats.
    public Handler handler;
    public Dialog finishDialog;
    public Dialog menuDialog;
    public Dialog promptDialog;
    public PlayerStats playerScore = new PlayerStats();
    public PlayerStats opponentScore = new PlayerStats();
    public int gamesPlayed;
    // The opponent link (Bluetooth or online) and whether the computer plays on for a lost opponent.
    public OpponentExitHandler session;
    public LocalGame localGame;
    public boolean playingAi;
    // Bluetooth play (mode 4): the side to move as last synced, the open dialogs and the link state.
    public boolean aiThinking;
    public boolean dialogOpen;
    public boolean connectionEnded;
    public AlertDialog connectionDialog;
    public BaseDialog baseDialog;
    public OnlineOptionDialog optionDialog;
    public final OnlineState onlineState = new OnlineState();
    // Online play: the layouts shown over the board (the online screen) and the watch on the network.
    public final ArrayList<Integer> layoutStack = new ArrayList<>();
    NetworkChangeReceiver networkReceiver;

    /** The opponent link's owner: the connection-lost dialog's buttons reach the activity through it. */
    public final class ExitListener implements OpponentExitHandler.ExitReasons {
        public final MainActivity activity = MainActivity.this;
    }

    /** The owner of the in-match menu (BaseDialog). */
    public final class DrawBridge implements BaseDialog.DialogOwner {
        public final MainActivity activity = MainActivity.this;
    }

    /** The owner of the pre-match options dialog (pop_option). */
    public final class OptionDialogCallback implements OnlineOptionDialog.OptionDialogOwner {
        public final MainActivity activity = MainActivity.this;

        /** PLAY pressed: the chosen times go to the opponent ("op"). */
        public void onPlay(OnlineOptionDialog dialog) {
            onlineMatch.gTime = dialog.gameTime;
            onlineMatch.mTime = dialog.moveTime;
            sendCommand("op", dialog.moveTime + ";" + dialog.gameTime + ";" + Settings.load().showHiddenCapturePieceToOpp());
        }

        /** The side that answered the times closes the dialog and starts at once. */
        public void onDismissed() {
            if (gameMode == 4) {
                startMatch();
            }
        }

        /** Both sides agreed: the board takes moves and the clocks start from the agreed times. */
        public void startMatch() {
            initOnline(null, true);
            gameFragment.paused = false;
            onlineMatch.gTime = optionDialog.gameTime;
            onlineMatch.mTime = optionDialog.moveTime;
            myGameTime = opponentGameTime = onlineMatch.gTime;
            myMoveTime = opponentMoveTime = onlineMatch.mTime;
            updateClock(MainActivity.this, true, myMoveTime, myGameTime, onlineMatch.gTime, true);
            updateClock(MainActivity.this, false, opponentMoveTime, opponentGameTime, onlineMatch.gTime, true);
        }
    }

    /** Whether the link to the opponent is up, and the watchdog over it. */
    public final class OnlineState {
        public boolean connected;

        /** Every received message clears msgCounter: a link that sent nothing since the last refresh has ended. */
        public void refresh(OpponentExitHandler.ExitReasons.ExitReason reason) {
            if (msgCounter++ > 0 && session != null) {
                session.handleExit(reason);
            }
        }
    }

    // The Bluetooth link: the handshake's role, the peer's match data and the last move it sent.
    public BluetoothController bluetoothController;
    public boolean isServer;
    public boolean gameStarted;
    public int msgCounter;
    public int remoteSeq;
    public int remoteTime;
    public String savedFen;
    public boolean playingBlackFirst;
    public OnlineMatch remoteMatch = new OnlineMatch();
    // The clocks' tick (TimerTickTask), the chat panel and its lines.
    public boolean timerPaused;
    public boolean clockFrozen;
    public boolean clockHeld;
    public String pendingMove;
    public int keepAliveTicks;
    public int syncTicks;
    final Handler clockHandler = new Handler(Looper.getMainLooper());
    final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            new TimerTickTask(MainActivity.this).run();
            clockHandler.postDelayed(this, 1000);
        }
    };
    public Dialog pendingDialog;
    ArrayAdapter<String> chatLines;

    public EngineView boardView;

    /** Switches the screen to a play mode (1 computer, 2 two players, 3 puzzle, 4 online, 5 posture, 6 editor). */
    public void setMode(int mode) {
        gameMode = mode;
        if (mode == 5 && !showingMoveText) {
            showingMoveText = true;
            findViewById(R.id.text_move).setVisibility(View.VISIBLE);
            clockHandler.post(new MoveTextRefreshRunnable(this, clockHandler));
        }
    }

    /** Mode 5 shows the last move as text, refreshed every 2 s while this is set. */
    public boolean showingMoveText;

    public void stopMoveTextRefresh() {
        showingMoveText = false;
        findViewById(R.id.text_move).setVisibility(View.GONE);
    }

    /** Takes back the last move, or against the computer the moves back to the player's turn; not with an offline time limit or online. */
    public void undoMove() {
        if (canUndo() && gameMode != 4) {
            gameFragment.reloadPosition();
        }
    }

    /**
     * Starts a game in the mode just set, as a hidden-piece game when blackChess is set. The game
     * that the last run saved in this mode's slot goes on where it was.
     */
    public void startMode(int mode, boolean blackChess) {
        GameController controller = getController();
        if (controller == null) return;
        controller.setMatchParams(mode, null, null, blackChess, false, -1);
        controller.start(null, false, gameFragment.newGameCallback);
    }

    /** The mode choice: the computer or two players, as dark chess while the switch is on; puzzles in normal chess. */
    public void showModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.mode_title);
        if (Settings.load().defaultChessIsNormal()) {
            builder.setPositiveButton(R.string.mode_computer, new StartLocalGameListener(this))
                    .setNeutralButton(R.string.mode_two_players, new ModeSelectListener(this))
                    .setNegativeButton(R.string.mode_puzzles, new ResetGameClickListener(this));
        } else {
            builder.setPositiveButton(R.string.mode_computer, new ModeOneClickListener(this))
                    .setNeutralButton(R.string.mode_two_players, new ModeTwoClickListener(this));
        }
        FileNameUtils.showDialog(builder.create());
    }

    /**
     * button_new: against the computer the levels with their results, in modes 3 and 5 the
     * puzzles (Study or Solve switches between the two), otherwise the mode choice.
     */
    public void showNewGameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (gameMode == 1) {
            String[] levels = new String[11];
            levels[0] = getString(android.R.string.cancel);
            Settings settings = Settings.load();
            for (int level = 1; level <= 10; level++) {
                int slot = getController().blackChess ? level + 10 : level;
                levels[level] = getString(R.string.level_record, getString(R.string.butt_level), level,
                        settings.getPlayerState(slot, 1), settings.getPlayerState(slot, 3), settings.getPlayerState(slot, 2));
            }
            builder.setItems(levels, new OptionClickListener(this));
        } else if (gameMode == 3 || gameMode == 5) {
            String[] puzzles = new String[SolvotixPuzzles.fens.length];
            for (int i = 0; i < puzzles.length; i++) {
                puzzles[i] = getString(SolvotixPuzzles.solved[i] == 1 ? R.string.puzzle_item_solved : R.string.puzzle_item, i + 1);
            }
            builder.setItems(puzzles, new ColorChoiceClickListener(this));
            if (gameMode == 3) {
                builder.setNeutralButton(R.string.mode_study, new ModeFiveClickListener(this));
            } else {
                builder.setPositiveButton(R.string.mode_solve, new SetModeClickListener(this, AppContext.selectedLevel));
            }
        } else {
            showModeDialog();
            return;
        }
        FileNameUtils.showDialog(builder.create());
    }

    /** Reads back the solved puzzles (gmsolved); flags 108 to 199 count only while their checksum (gmvschk) agrees, as GameOverHandler writes it. */
    void loadSolvedPuzzles() {
        byte[] solved = SolvotixPuzzles.solved;
        byte[] check = new byte[5];
        try {
            FileInputStream in = openFileInput("gmsolved");
            in.read(solved);
            in.close();
            in = openFileInput("gmvschk");
            in.read(check);
            in.close();
        } catch (IOException e) {
            return;
        }
        int end = Math.min(solved.length, 200);
        String flags = "";
        for (int i = 108; i < end; i++) {
            flags = flags + solved[i];
        }
        int sum = flags.hashCode() + 234561;
        if (check[0] != (byte) (sum / 100000000) || check[1] != (byte) (sum % 100000000 / 1000000 % 100)
                || check[2] != (byte) (sum % 1000000 / 10000 % 100) || check[3] != (byte) (sum % 10000 / 100 % 100)
                || check[4] != (byte) (sum % 100)) {
            Arrays.fill(solved, 108, end, (byte) 0);
        }
    }

    public GameController getController() {
        return GameController.instance;
    }

    /** Sends a two-letter command and its payload to the opponent over the current link. */
    public void sendCommand(String command, String payload) {
        // The last move goes out again with the keep-alive (TimerTickTask) until the game moves on:
        // a peer whose engine was busy drops it, and a repeat with the same number is ignored.
        if (command.equals("mv")) {
            pendingMove = payload;
        }
        if (session != null) {
            session.sendMsg(command + payload);
        }
    }

    /** An online match starts: the screen stays on until the link ends (OpponentExitHandler clears it). */
    public void initOnline(Object unused, boolean keepScreenOn) {
        connectionEnded = false;
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** The Bluetooth device dialog: paired and found devices, search, visibility and the two server buttons. */
    public void showBluetooth() {
        if (bluetoothController == null) {
            bluetoothController = new BluetoothController(this, new ActivityBridge(this));
            bluetoothController.exitListener = new ExitListener();
            session = bluetoothController;
            // The controller's own first onAdapterReady ran before this field was set.
            if (bluetoothController.bluetoothOn) {
                bluetoothController.onAdapterReady();
            }
        }
        bluetoothController.setLayoutHidden(false);
    }

    /** Bluetooth was switched on at the controller's request (code 1). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && bluetoothController != null) {
            bluetoothController.onAdapterReady();
            bluetoothController.setLayoutHidden(false);
        }
    }

    /** Sends this side's handshake ("hs"): a random number, the match id and the player's record. */
    public void abortOnlineGame() {
        PlayerStats me = playerScore;
        onlineMatch.rand = (int) (Math.random() * Integer.MAX_VALUE);
        sendCommand("hs", onlineMatch.rand + ";" + onlineMatch.mID + ";" + me.rating + ";" + me.totalGames + ";"
                + me.drawGames + ";" + me.lossStreakGames + ";" + me.previousRating + ";" + me.fastWins + ";"
                + me.fastLosses + ";" + me.fastDraws + ";" + me.points);
    }

    /** The opponent's greeting carried no name: the handshake goes on all the same. */
    public void startOnlineGame() {
        abortOnlineGame();
    }

    /** Adds a chat line, e.g. "Alice: hello". */
    public void showChatMessage(String text, boolean mine) {
        chat();
        chatLines.add((mine ? playerScore.name : opponentScore.name) + ": " + text);
    }

    public void setChatVisible(boolean visible) {
        if (visible) {
            FileNameUtils.showDialog(chat());
        } else if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    /** The chat panel (pop_chat): the lines so far, a text field and Send ("ch"). */
    Dialog chat() {
        if (pendingDialog == null) {
            chatLines = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            pendingDialog = new Dialog(this);
            pendingDialog.setContentView(R.layout.pop_chat);
            ((ListView) pendingDialog.findViewById(R.id.chat_list)).setAdapter(chatLines);
            pendingDialog.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText field = pendingDialog.findViewById(R.id.chat_text);
                    String text = field.getText().toString();
                    sendCommand("ch", text);
                    showChatMessage(text, true);
                    field.setText("");
                }
            });
        }
        return pendingDialog;
    }

    /** The in-match menu of a Bluetooth game (pop_online_menu): draw, resign, rematch, reset, chat and leave. */
    public void showOnlineMenu() {
        final Dialog dialog = baseDialog.dialog;
        dialog.setContentView(R.layout.pop_online_menu);
        dialog.findViewById(R.id.online_menu_draw).setOnClickListener(new DrawClickListener(baseDialog));
        dialog.findViewById(R.id.online_menu_resign).setOnClickListener(new SurrenderClickListener(baseDialog));
        dialog.findViewById(R.id.online_menu_rematch).setOnClickListener(new ResignClickListener(baseDialog));
        dialog.findViewById(R.id.online_menu_reset).setOnClickListener(new ResetClickListener(baseDialog));
        dialog.findViewById(R.id.online_menu_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                setChatVisible(true);
            }
        });
        dialog.findViewById(R.id.online_menu_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                FileNameUtils.showDialog(new AlertDialog.Builder(MainActivity.this).setMessage(R.string.online_leave_confirm)
                        .setPositiveButton(R.string.yes, new StartGameClickListener(MainActivity.this, true))
                        .setNegativeButton(R.string.no, null).create());
            }
        });
        FileNameUtils.showDialog(dialog);
    }

    /** Back in a Bluetooth or online game opens its menu. */
    @Override
    public void onBackPressed() {
        if (gameMode == 4 && session != null) {
            showOnlineMenu();
        } else {
            super.onBackPressed();
        }
    }

    /** Leaves the Bluetooth or online game: the link closes. */
    public void exitGame() {
        if (localGame != null && session == localGame) {
            localGame.close();
            return;
        }
        if (bluetoothController != null) {
            bluetoothController.closeConnections();
        }
    }

    /** Starts over: the link closes and the device list opens, or online the server finds another opponent. */
    public void resetGame() {
        if (localGame != null && session == localGame) {
            findMatch();
            return;
        }
        exitGame();
        showBluetooth();
    }

    /** Leaving the match options (option_exit) leaves the match. */
    public void onOptionDialogClosed() {
        optionDialog.dialog.dismiss();
        exitGame();
    }

    /** Closes the result popup and the connection-lost dialog before a new match's options show. */
    public void dismissPendingDialogs() {
        if (finishDialog != null) {
            finishDialog.dismiss();
        }
        if (connectionDialog != null) {
            connectionDialog.dismiss();
        }
    }

    /** Closes the in-match menu and its resign confirmation. */
    public void closeOnlineDialog() {
        baseDialog.dialog.dismiss();
        if (baseDialog.alertDialog != null) {
            baseDialog.alertDialog.dismiss();
        }
    }

    /** The result popup of a Bluetooth or online game was closed: the in-match menu opens with its rematch button live. */
    public void finishOnlineMatch() {
        baseDialog.locked = true;
        baseDialog.hidden = true;
        showOnlineMenu();
    }

    /**
     * The Online button: the online screen over the board, with Sign in, or once signed in Quick
     * match and Sign out, and the way back to the main screen.
     */
    public void showOnlineScreen() {
        if (layoutStack.contains(R.layout.online_screen)) return;
        showLayout(R.layout.online_screen, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sign_in_bar) {
                    // Sign-in stand-in: the player goes online under the name in the "name" setting.
                    localGame = new LocalGame(MainActivity.this, getSharedPreferences("online", MODE_PRIVATE).getString("name", playerScore.name));
                    localGame.exitListener = new ExitListener();
                    playerScore.name = localGame.playerName;
                } else if (v.getId() == R.id.online_quick_match) {
                    findMatch();
                } else if (v.getId() == R.id.online_sign_out) {
                    leaveOnlineScreen();
                    resetOnlineState();
                    localGame = null;
                } else {
                    FileNameUtils.showDialog(new AlertDialog.Builder(MainActivity.this).setMessage(R.string.online_leave_screen)
                            .setPositiveButton(R.string.yes, new MainScreenClickListener(MainActivity.this))
                            .setNegativeButton(R.string.no, null).create());
                }
                showSignBars();
            }
        };
        for (int id : new int[] {R.id.sign_in_bar, R.id.online_quick_match, R.id.online_sign_out, R.id.online_main_screen}) {
            findViewById(id).setOnClickListener(listener);
        }
        showSignBars();
    }

    void showSignBars() {
        findViewById(R.id.sign_in_bar).setVisibility(localGame == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.sign_out_bar).setVisibility(localGame == null ? View.GONE : View.VISIBLE);
    }

    /** Shows a layout over the board (the online screen), or with main_screen the board's own screen alone again. */
    public void showLayout(int layout, Object unused) {
        ViewGroup main = findViewById(R.id.main_layout);
        if (layout == R.layout.main_screen) {
            main.removeView(findViewById(R.id.online_screen));
            layoutStack.clear();
        } else {
            getLayoutInflater().inflate(layout, main);
            layoutStack.add(layout);
        }
    }

    /**
     * Quick match: the game's server (the "host" and "port" settings) pairs this player with the
     * next one who asks. The chess type switch picks dark chess, kept as on Bluetooth in the
     * link's misnamed connectionLost.
     */
    public void findMatch() {
        SharedPreferences settings = getSharedPreferences("online", MODE_PRIVATE);
        onlineMatch.reset();
        session = localGame;
        localGame.connectionLost = !Settings.load().defaultChessIsNormal();
        localGame.findMatch(settings.getString("host", getString(R.string.online_host)),
                settings.getInt("port", getResources().getInteger(R.integer.online_port)));
    }

    /** Leaving the online screen ends the link to the server. */
    public void leaveOnlineScreen() {
        if (localGame != null) {
            localGame.close();
        }
    }

    /** No online match any more: the next one starts from new match data, and Bluetooth is the link again. */
    public void resetOnlineState() {
        onlineMatch.reset();
        onlineState.connected = false;
        if (session == localGame) {
            session = bluetoothController;
        }
    }

    /** Redraws the board. */
    public void refreshUi() {
        if (gameFragment != null) {
            AppContext.renderer.requestRender();
        }
    }

    /** Gdx.app.postRunnable: runs on the engine's render thread. */
    public void postRunnable(Runnable runnable) {
        Gdx.app.postRunnable(runnable);
    }

    /**
     * A replay frame from the board screen. With low memory (frameOption 2) it is encoded at once
     * (the encoder opened at the first frame's size) and true lets the board screen drop its
     * frames; otherwise the board screen keeps them for saveReplayFrames.
     */
    public boolean addReplayFrame(int totalMoves, Pixmap frame) {
        if (exporter.frameOption == 1) {
            return false;
        }
        if (exporter.encoder == null && exporter.encodeGif(frame.pixmap.width, frame.pixmap.height, exporter.frameTime, exporter.mode) != 0) {
            return true;
        }
        exporter.exporting = true;
        new Thread(new FrameConvertTask(exporter, frame)).start();
        return true;
    }

    /**
     * The Files menu (pop_game_file): save or load a game, export its replay as a GIF, play the
     * level's position. In the editor (mode 6) save and load take the edited position (.fen).
     */
    public void showFileMenu() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.pop_game_file);
        ActivityHolder holder = new ActivityHolder(this);
        View.OnClickListener fen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showFenBrowser(v.getId() == R.id.file_save);
            }
        };
        boolean editor = getController().mode == 6;
        dialog.findViewById(R.id.file_save).setOnClickListener(editor ? fen : new ExportClickListener(holder, dialog));
        dialog.findViewById(R.id.file_load).setOnClickListener(editor ? fen : new ExportFenClickListener(holder, dialog));
        dialog.findViewById(R.id.file_export_gif).setOnClickListener(new ExportDialogClickListener(holder, dialog));
        dialog.findViewById(R.id.file_play_position).setOnClickListener(new ConfirmClickListener(holder, getController(), dialog));
        FileNameUtils.showDialog(dialog);
    }

    /** The editor's save or load: the file browser on .fen files, with a name to type when saving. */
    public void showFenBrowser(boolean save) {
        if (fileBrowser == null) {
            fileBrowser = new FileBrowserDialog(this, getExternalFilesDir(null).getPath());
        }
        fileBrowser.listeners.items.clear();
        fileBrowser.listeners.items.add(save ? new SaveGameFileListener(this) : new LoadGameFileListener(this));
        fileBrowser.setExtensionFilter(".fen");
        fileBrowser.editableName = save;
        fileBrowser.defaultName = "Pos_" + FileNameUtils.nameSuffix();
        fileBrowser.listDirectory(fileBrowser.currentDir);
        fileBrowser.showDialog();
    }

    /** A position loaded in the editor: the editor opens on it, its "result: win" box as saved. */
    public void loadFen(String fen, boolean win) {
        ((CheckBox) findViewById(R.id.make_fen_select_result_win)).setChecked(win);
        getController().setupFromFen(fen, false, 6);
        getController().start(null, false, gameFragment.newGameCallback);
    }

    /** Encodes the frames kept (frameOption 1) away from the UI under a progress bar, then shows the export dialog. */
    public void saveReplayFrames(Array<Pixmap> frames) {
        final Array<Pixmap> kept = new Array<>();
        for (Pixmap frame : frames) {
            kept.add(frame);
        }
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    exporter.renderFrames(kept);
                } catch (InterruptedException e) {
                    return;
                }
                runOnUiThread(new ExportDoneRunnable(MainActivity.this));
            }
        }).start();
    }

    /**
     * Shows one side's clock on the board screen: mine in its top row, the opponent's in its bottom
     * row, with the move time as the status number and the game time against the total as the bar.
     */
    public static void updateClock(MainActivity activity, boolean mine, int moveTime, int gameTime, int totalGameTime, boolean restored) {
        if (activity.gameFragment == null) return;
        String name = activity.getString(mine ? R.string.clock_you : R.string.clock_opponent);
        AppContext.uiQueue.post(mine ? new StatusUpdater(activity.gameFragment, name, moveTime, gameTime, totalGameTime)
                : new StatusTextUpdater(activity.gameFragment, name, moveTime, gameTime, totalGameTime));
    }

    /** The computer's think countdown (-1000 clears it) shows on the board only (GameEventListener.onCountdown). */
    public void updateClock(long millis) {
    }

    /** Undo is offered only in games without an offline time limit. */
    public boolean canUndo() {
        return !Settings.load().offLimitTimeEnable();
    }

    /** A new offline time limit: both clocks start again from it. */
    public void updateOffLimit() {
        if (gameMode != 4) {
            new OnlineTimeRefresher(0, this, true).run();
        }
    }

    /** The options menu (pop_options): each view shows its setting before its listener is set. */
    public void showOptions() {
        Settings settings = gameFragment.settings;
        ActivityHolder holder = new ActivityHolder(this);
        menuDialog = new Dialog(this);
        menuDialog.setContentView(R.layout.pop_options);
        option(R.id.options_sound, settings.isSoundOn(), new CheckedChangeListener(gameFragment));
        option(R.id.options_music, settings.isMusicOn(), new GameCheckListener(gameFragment));
        option(R.id.options_piece_0, settings.ptype == 0, new PlayerTypeZeroListener(settings, gameFragment));
        option(R.id.options_piece_1, settings.ptype == 1, new PlayerTypeOneListener(settings, gameFragment));
        option(R.id.options_piece_2, settings.ptype == 2, new PlayerTypeTwoListener(settings, gameFragment));
        option(R.id.options_piece_reset, settings.ptype == 0, new PlayerTypeResetListener(settings, gameFragment));
        option(R.id.options_valid_move, settings.showValidMove(), new ValidMoveListener(settings));
        option(R.id.options_capture_effect, settings.showCaptureEffect(), new CaptureEffectListener(settings));
        option(R.id.options_check_effect, settings.showCheckEffect(), new CheckEffectListener(settings));
        option(R.id.options_hidden_capture, settings.showHiddenCapturePieceToOpp(), new HiddenCaptureToggleListener(settings));
        option(R.id.options_limit_0, settings.offLimitType == 0, new OffLimitTypeZeroListener(holder, settings, gameFragment));
        option(R.id.options_limit_1, settings.offLimitType == 1, new OffLimitTypeOneListener(holder, settings, gameFragment));
        option(R.id.options_limit_2, settings.offLimitType == 2, new OffLimitTypeTwoListener(holder, settings, gameFragment));
        option(R.id.options_limit_3, settings.offLimitType == 3, new OffLimitTypeThreeListener(holder, settings, gameFragment));
        option(R.id.options_swap_color, settings.swapColor, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                gameFragment.toggleSwapColor();
            }
        });
        menuDialog.findViewById(R.id.options_board).setOnClickListener(new ShowDialogClickListener(gameFragment));
        menuDialog.findViewById(R.id.options_close).setOnClickListener(new CloseAnimClickListener(getController(), menuDialog));
        menuDialog.findViewById(R.id.options_back).setOnClickListener(new ReturnClickListener(gameFragment, menuDialog));
        FileNameUtils.showDialog(menuDialog);
    }

    void option(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = menuDialog.findViewById(id);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    /** Nothing waits for the ads: the game goes on whether or not one loaded. */
    public void onAdsReady() {
    }

    /** Nothing comes in before the board is ready, so no result waits for the loading bar. */
    public static void handleLoadResult(MainActivity activity, int result) {
    }

    /** Called only with an overlay view, which this layout does not have. */
    public void setOverlayVisible(boolean visible) {
    }

    public static void showUpdateDialog(final MainActivity activity, final String storeId, String message) {
        new AlertDialog.Builder(activity).setTitle(R.string.update_title).setMessage(message)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + storeId)));
                    }
                })
                .setNegativeButton(R.string.update_later, new UpdateLaterClickListener(activity)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen);
        loadingView = findViewById(R.id.progressBar_libgdx_loading);
        // The board screen runs on the engine's View; posted work runs once it has been created.
        gameFragment = new SolvotixGameFragment(this, null, Locale.getDefault().toString());
        boardView = new EngineView(this, gameFragment);
        ((ViewGroup) findViewById(R.id.main_layout)).addView(boardView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setMode(1);
                startMode(1, false);
                new GameStopRunnable(gameFragment).run();
            }
        });
        exporter = new GifExporter(this);
        progressBar = findViewById(R.id.progressBar_export);
        findViewById(R.id.button_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileMenu();
            }
        });
        baseDialog = new BaseDialog(this, new DrawBridge());
        optionDialog = new OnlineOptionDialog(this, new OptionDialogCallback());
        findViewById(R.id.button_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoMove();
            }
        });
        findViewById(R.id.button_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postRunnable(new MoveProcessTask(gameFragment));
            }
        });
        // A hint: on the player's turn (either side's between two players), outside online play, the computer searches at the set level and plays the move it finds.
        findViewById(R.id.button_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameMode != 4 && (getController().aiThinking || getController().mode == 2)) {
                    getController().requestAiMove(null, getController().thinkLevel);
                }
            }
        });
        // The board editor (mode 6) starts from two kings, the start position or the current one.
        findViewById(R.id.button_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MainActivity.this).setTitle(R.string.editor_title)
                        .setPositiveButton(R.string.editor_kings, new KingsOnlyListener(MainActivity.this))
                        .setNeutralButton(R.string.editor_start, new NewGameListener(MainActivity.this))
                        .setNegativeButton(R.string.editor_current, new SaveGameClickListener(MainActivity.this)).show();
            }
        });
        // The edited position is played against the computer or between two players.
        findViewById(R.id.button_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getController().mode == 6) {
                    new AlertDialog.Builder(MainActivity.this).setTitle(R.string.try_title)
                            .setPositiveButton(R.string.try_computer, new TryPlayClickListener(MainActivity.this))
                            .setNegativeButton(R.string.try_two_players, new PlayClickListener(MainActivity.this)).show();
                }
            }
        });
        findViewById(R.id.button_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewGameDialog();
            }
        });
        findViewById(R.id.button_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeDialog();
            }
        });
        // The normal / dark chess switch starts as saved; its label and the rank follow it.
        CompoundButton chessType = findViewById(R.id.chess_type_switch);
        ChessTypeSwitchListener chessTypeListener = new ChessTypeSwitchListener(this);
        chessType.setChecked(!Settings.load().defaultChessIsNormal());
        chessType.setOnCheckedChangeListener(chessTypeListener);
        chessTypeListener.onCheckedChanged(chessType, chessType.isChecked());
        loadSolvedPuzzles();
        findViewById(R.id.button_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions();
            }
        });
        // The clocks tick every second; TimerTickTask counts only in timed games.
        clockHandler.postDelayed(clockTick, 1000);
        findViewById(R.id.button_bluetooth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBluetooth();
            }
        });
        findViewById(R.id.button_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlineScreen();
            }
        });
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        adManager = new AdManager();
        adManager.activity = this;
        adManager.interstitialUnitId = getString(R.string.ad_interstitial_unit_id);
        adManager.rewardedUnitId = getString(R.string.ad_rewarded_unit_id);
        adManager.progressDialog = new ProgressDialog(this);
        adManager.fullScreenListener = new FullScreenListener(adManager);
        adManager.bannerView = new AdView(this);
        ((ViewGroup) findViewById(R.id.main_layout)).addView(adManager.bannerView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        new Handler(Looper.getMainLooper()).post(new ReadyCheckRunnable(new ActivityHolder(this)));
        // The update check asks the URL in the "configUrl" setting at most once per PrefsHelper interval.
        prefsHelper = new PrefsHelper(this);
        if (prefsHelper.shouldFetchUpdateFromServer()) {
            AppConfigFetcher.fetchAppConfig(getSharedPreferences("AppUpdatePrefs", MODE_PRIVATE)
                    .getString("configUrl", getString(R.string.app_config_url)), new ConfigFetchCallback(this));
            prefsHelper.setLastFetchToCurrentTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        boardView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boardView.onResume();
    }

    @Override
    protected void onDestroy() {
        clockHandler.removeCallbacks(clockTick);
        unregisterReceiver(networkReceiver);
        boardView.onDestroy();
        super.onDestroy();
    }
}
