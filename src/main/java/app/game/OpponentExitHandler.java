package app.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.branora.cotuong.ApplyTurnClickListener;
import com.branora.cotuong.ApplyTurnNoRefreshClickListener;
import com.branora.cotuong.NoOpClickListener;
import com.branora.cotuong.ThreeStateClickListener;
import com.branora.cotuong.TwoStateClickListener;
import com.branora.cotuong.MainActivity;
import com.branora.cotuong.MainActivity.ExitListener;
import com.branora.cotuong.PlayerTurnDialogListener;
import com.branora.cotuong.RequestHintClickListener;
import com.branora.cotuong.RequestMoveClickListener;
import com.branora.cotuong.R;

import util.Constants;

import app.ui.options.BaseDialog;
import app.ui.options.OnlineOptionDialog;

import solvotix.session.GameController;

import match.LocalGame;

import util.FileNameUtils;

import java.util.Objects;

abstract public class OpponentExitHandler { public interface ExitReasons { enum ExitReason { Self, OppExit, MaybeOppForceExit, Network, Unknow}} public MainActivity activity; public boolean exitPending = false; public boolean connectionLost = false; public ExitReasons exitListener; public abstract void onCancel(); public abstract boolean canHandle(String pOppId); public abstract boolean sendMsg(String msg); public final void handleExit(final ExitReasons.ExitReason pExitReason) { int logLevel = Constants.logLevel; boolean pending = this.exitPending; this.exitPending = false; if (pending && this.exitListener != null) {this.activity.runOnUiThread(new Runnable() { @Override public void run() { ExitListener listener = (ExitListener) exitListener; MainActivity owner = listener.activity; /* 128 = FLAG_KEEP_SCREEN_ON */ owner.getWindow().clearFlags(128); ExitReasons.ExitReason reason = pExitReason; AlertDialog.Builder builder; String okText; DialogInterface.OnClickListener okListener; if (owner.gameMode != 4) { int level = Constants.logLevel; if (reason != ExitReasons.ExitReason.OppExit) {return;} builder = new AlertDialog.Builder(owner).setMessage(R.string.your_opponent_exit_msg); okText = owner.getString(android.R.string.ok); okListener = new NoOpClickListener();} else { owner.connectionEnded = true; BaseDialog onlineDialog = owner.baseDialog; if (onlineDialog != null && onlineDialog.dialog.isShowing()) {owner.closeOnlineDialog();} OnlineOptionDialog optionDialog = owner.optionDialog; if (optionDialog != null) {optionDialog.dialog.dismiss();} int level = Constants.logLevel; Objects.toString(reason); MainActivity.OnlineState onlineState = owner.onlineState; boolean connected = onlineState.connected; if (reason != ExitReasons.ExitReason.Self && reason != ExitReasons.ExitReason.OppExit && (reason != ExitReasons.ExitReason.MaybeOppForceExit || connected)) { OpponentExitHandler handler = owner.session; int titleId; if (handler != null && handler instanceof LocalGame && connected) {titleId = R.string.your_connection_error;} else {titleId = R.string.connect_error;} if (owner.getController() != null && !owner.getController().isGameOver() && owner.getController().dirty) { /* offer to keep playing against the CPU unless the position is a near-certain draw (counts checked below) */ if (reason != ExitReasons.ExitReason.Network && owner.getController().moveCount > 6) { int[] counts = owner.getController().sameSideCount; if (!(counts[4] == 2 && counts[5] >= 2 && counts[3] >= 2) && onlineState.connected) { FileNameUtils.showDialog(owner.connectionDialog = new AlertDialog.Builder(owner).setTitle(titleId).setMessage(R.string.connect_lost_play_with_cpu_confirm).setPositiveButton(owner.getString(R.string.connect_lost_accept_play_with_cpu), new RequestMoveClickListener(listener)).setNegativeButton(owner.getString(R.string.connect_lost_accept_lose_and_exit), new TwoStateClickListener(listener)).setCancelable(false).create()); owner.connectionDialog.setCanceledOnTouchOutside(false); return;}} if (owner.getController().moveCount > 20) { int[] counts = owner.getController().sameSideCount; if (!(counts[4] == 2 && counts[5] >= 2 && counts[3] >= 2)) { FileNameUtils.showDialog(owner.connectionDialog = new AlertDialog.Builder(owner).setTitle(titleId).setMessage(R.string.connect_lost_play_with_cpu_confirm_draw).setPositiveButton(owner.getString(R.string.connect_lost_accept_play_with_cpu), new RequestHintClickListener(listener)).setNegativeButton(owner.getString(R.string.connect_lost_accept_draw_and_exit), new ThreeStateClickListener(listener)).setCancelable(false).create()); owner.connectionDialog.setCanceledOnTouchOutside(false); return;}} FileNameUtils.showDialog(owner.connectionDialog = new AlertDialog.Builder(owner).setTitle(titleId).setMessage(R.string.connect_lost_play_with_cpu_confirm_cancel_match).setPositiveButton(owner.getString(R.string.connect_lost_accept_play_with_cpu), new PlayerTurnDialogListener(listener)).setNegativeButton(owner.getString(R.string.connect_lost_cancel_match), new ApplyTurnNoRefreshClickListener(listener)).setNeutralButton(owner.getString(R.string.connect_lost_cancel_match_and_exit), new ApplyTurnClickListener(listener)).setCancelable(false).create()); owner.connectionDialog.setCanceledOnTouchOutside(false); return;} FileNameUtils.showDialog(new AlertDialog.Builder(owner).setMessage(titleId).setPositiveButton(owner.getString(android.R.string.ok), new NoOpClickListener()).create()); if (!owner.getController().isGameOver()) {owner.getController().setGameState(4);} return;} if (!owner.getController().isGameOver()) { GameController game = owner.getController(); if (reason == ExitReasons.ExitReason.MaybeOppForceExit) {game.setGameState(1);} else {game.setGameState(4);}} if (reason == ExitReasons.ExitReason.Self) {return;} builder = new AlertDialog.Builder(owner).setTitle(R.string.opponent_exit_title).setMessage(owner.opponentScore.name + " " + owner.getString(R.string.opponent_exit_msg)); okText = owner.getString(android.R.string.ok); okListener = new NoOpClickListener();} FileNameUtils.showDialog(builder.setPositiveButton(okText, okListener).create());}});}}}
