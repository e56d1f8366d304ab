package app.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.branora.cotuong.CancelMatchAndExitListener;
import com.branora.cotuong.CancelMatchListener;
import com.branora.cotuong.ConnectErrorOkListener;
import com.branora.cotuong.DrawAndExitListener;
import com.branora.cotuong.LoseAndExitListener;
import com.branora.cotuong.MainActivity;
import com.branora.cotuong.MainActivity$ExitListener;
import com.branora.cotuong.OpponentExitOkListener;
import com.branora.cotuong.OpponentLeftOkListener;
import com.branora.cotuong.PlayCpuAfterCancelListener;
import com.branora.cotuong.PlayCpuAfterDrawListener;
import com.branora.cotuong.PlayCpuAfterLoseListener;
import com.branora.cotuong.R;

import config.Constants;

import app.ui.options.BaseDialog;
import app.ui.options.OnlineOptionDialog;

import solvotix.session.GameController;

import lan.LocalGame;

import ui.FileNameUtils;

import java.util.Objects;

abstract public class OpponentExitHandler { public interface ExitReasons { enum ExitReason { Self, OppExit, MaybeOppForceExit, Network, Unknow}} public MainActivity activity; public boolean exitPending = false; public boolean connectionLost = false; public ExitReasons exitListener; public abstract void onCancel(); public abstract boolean canHandle(String pOppId); public final void handleExit(final ExitReasons.ExitReason pExitReason) { int logLevel = Constants.logLevel; boolean pending = this.exitPending; this.exitPending = false; if (pending && this.exitListener != null) {this.activity.runOnUiThread(new Runnable() { @Override public void run() { MainActivity$ExitListener listener = (MainActivity$ExitListener) exitListener; MainActivity owner = listener.this$0; /* 128 = FLAG_KEEP_SCREEN_ON */ owner.getWindow().clearFlags(128); ExitReasons.ExitReason reason = pExitReason; AlertDialog.Builder builder; String okText; DialogInterface.OnClickListener okListener; if (owner.playMode != 4) { int level = Constants.logLevel; if (reason != ExitReasons.ExitReason.OppExit) {return;} builder = new AlertDialog.Builder(owner).setMessage(R.string.your_opponent_exit_msg); okText = owner.getString(android.R.string.ok); okListener = new OpponentExitOkListener();} else { owner.connectionEnded = true; BaseDialog onlineDialog = owner.onlineDialog; if (onlineDialog != null && onlineDialog.dialog.isShowing()) {owner.closeOnlineDialog();} OnlineOptionDialog optionDialog = owner.onlineOptionDialog; if (optionDialog != null) {optionDialog.dialog.dismiss();} int level = Constants.logLevel; Objects.toString(reason); MainActivity.OnlineState onlineState = owner.onlineState; boolean connected = onlineState.connected; if (reason != ExitReasons.ExitReason.Self && reason != ExitReasons.ExitReason.OppExit && (reason != ExitReasons.ExitReason.MaybeOppForceExit || connected)) { OpponentExitHandler handler = owner.exitHandler; int titleId; if (handler != null && handler instanceof LocalGame && connected) {titleId = R.string.your_connection_error;} else {titleId = R.string.connect_error;} if (owner.getGame() != null && !owner.getGame().isFinished() && owner.getGame().started) { /* offer to keep playing against the CPU unless the position is a near-certain draw (counts checked below) */ if (reason != ExitReasons.ExitReason.Network && owner.getGame().moveCount > 6) { int[] counts = owner.getGame().counts; if (!(counts[4] == 2 && counts[5] >= 2 && counts[3] >= 2) && onlineState.connected) { FileNameUtils.showDialog(owner.connectionDialog = new AlertDialog.Builder(owner).setTitle(titleId).setMessage(R.string.connect_lost_play_with_cpu_confirm).setPositiveButton(owner.getString(R.string.connect_lost_accept_play_with_cpu), new PlayCpuAfterLoseListener(listener)).setNegativeButton(owner.getString(R.string.connect_lost_accept_lose_and_exit), new LoseAndExitListener(listener)).setCancelable(false).create()); owner.connectionDialog.setCanceledOnTouchOutside(false); return;}} if (owner.getGame().moveCount > 20) { int[] counts = owner.getGame().counts; if (!(counts[4] == 2 && counts[5] >= 2 && counts[3] >= 2)) { FileNameUtils.showDialog(owner.connectionDialog = new AlertDialog.Builder(owner).setTitle(titleId).setMessage(R.string.connect_lost_play_with_cpu_confirm_draw).setPositiveButton(owner.getString(R.string.connect_lost_accept_play_with_cpu), new PlayCpuAfterDrawListener(listener)).setNegativeButton(owner.getString(R.string.connect_lost_accept_draw_and_exit), new DrawAndExitListener(listener)).setCancelable(false).create()); owner.connectionDialog.setCanceledOnTouchOutside(false); return;}} FileNameUtils.showDialog(owner.connectionDialog = new AlertDialog.Builder(owner).setTitle(titleId).setMessage(R.string.connect_lost_play_with_cpu_confirm_cancel_match).setPositiveButton(owner.getString(R.string.connect_lost_accept_play_with_cpu), new PlayCpuAfterCancelListener(listener)).setNegativeButton(owner.getString(R.string.connect_lost_cancel_match), new CancelMatchListener(listener)).setNeutralButton(owner.getString(R.string.connect_lost_cancel_match_and_exit), new CancelMatchAndExitListener(listener)).setCancelable(false).create()); owner.connectionDialog.setCanceledOnTouchOutside(false); return;} FileNameUtils.showDialog(new AlertDialog.Builder(owner).setMessage(titleId).setPositiveButton(owner.getString(android.R.string.ok), new ConnectErrorOkListener()).create()); if (!owner.getGame().isFinished()) {owner.getGame().finish(4);} return;} if (!owner.getGame().isFinished()) { GameController game = owner.getGame(); if (reason == ExitReasons.ExitReason.MaybeOppForceExit) {game.finish(1);} else {game.finish(4);}} if (reason == ExitReasons.ExitReason.Self) {return;} builder = new AlertDialog.Builder(owner).setTitle(R.string.opponent_exit_title).setMessage(owner.opponent.name + " " + owner.getString(R.string.opponent_exit_msg)); okText = owner.getString(android.R.string.ok); okListener = new OpponentLeftOkListener();} FileNameUtils.showDialog(builder.setPositiveButton(okText, okListener).create());}});}}}
