package com.branora.cotuong;

import static com.branora.cotuong.MainActivityTest.at;
import static com.branora.cotuong.MainActivityTest.idle;
import static com.branora.cotuong.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.branora.cotuong.data.LocalSave;

import solvotix.session.GameController;

@RunWith(RobolectricTestRunner.class)
public class UndoHintEditorTest {
    static final int RED = 8, KING = 0, ROOK = 4;

    /** The last save slot and the settings stay in memory between tests: drop the slot, give back the default time limit. */
    @Before
    @After
    public void forgetGameAndTimeLimit() {
        LocalSave.getSave("");
        Settings.load().offLimitType = 2;
    }

    static void waitForMoves(GameController game, int count) {
        // The computer searches on its own thread in real time, so real time passes along with the looper's.
        for (int i = 0; i < 200 && game.moveCount < count; i++) {
            idle(200);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(count, game.moveCount);
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(1000);
    }

    /** Where the board screen shows a board square, or with row -1 a slot of the player's reserve row (y from the top). */
    static float[] point(SolvotixGameFragment board, int column, int row) {
        float x = board.boardOrigin.x + column * board.squareSize, y = board.boardOrigin.y + row * board.squareSize;
        if (row < 0) {
            x += board.reserveOffset.x;
            y -= board.reserveOffset.y;
        }
        return new float[] {x, board.screenHeight - y};
    }

    /** Drags whatever stands at from onto a board square. */
    static void drag(MainActivity activity, float[] from, int square) {
        float[] to = point(activity.gameFragment, square % 16 - 3, square / 16 - 3);
        long now = SystemClock.uptimeMillis();
        activity.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        activity.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        activity.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle(500);
    }

    @Test
    public void undoAndRedoStepThroughAGameAndAHintPlaysAMove() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        GameController game = activity.getController();
        Settings.load().offLimitType = 0; // undo is offered only without an offline time limit
        Button undo = activity.findViewById(R.id.button_undo), redo = activity.findViewById(R.id.button_redo);
        String start = game.getFen();
        tap(activity, MainActivityTest.RED_CANNON);
        tap(activity, MainActivityTest.CENTRE);
        waitForMoves(game, 2);
        String played = game.getFen();
        assertEquals("U 2", undo.getText().toString());
        assertEquals(View.GONE, redo.getVisibility());

        // Undo against the computer takes back its reply and the player's move.
        click(activity, R.id.button_undo);
        assertEquals(start, game.getFen());
        assertEquals("Undo", undo.getText().toString());
        assertEquals("R 2", redo.getText().toString());

        // Redo plays the player's move again, then the computer's recorded reply.
        click(activity, R.id.button_redo);
        waitForMoves(game, 2);
        assertEquals(played, game.getFen());
        assertEquals("U 2", undo.getText().toString());
        assertEquals(View.GONE, redo.getVisibility());

        // A hint: the computer finds a legal move for the player and plays it; then it replies.
        click(activity, R.id.button_hint);
        waitForMoves(game, 4);
    }

    @Test
    public void theEditorBuildsAPositionRefusesRuleBreakingPiecesAndItsPositionIsPlayed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        SolvotixGameFragment board = activity.gameFragment;
        click(activity, R.id.button_edit);
        answer(AlertDialog.BUTTON_POSITIVE); // two kings
        GameController game = activity.getController();
        assertEquals(6, game.mode);
        assertTrue(board.setupMode);
        assertEquals(RED + KING, at(0x37));

        // Two rooks come from the reserve row and a third is refused; the king moves in its palace, not out of it.
        drag(activity, point(board, ROOK, -1), 0x33);
        drag(activity, point(board, ROOK, -1), 0x3B);
        assertEquals(RED + ROOK, at(0x33));
        assertEquals(RED + ROOK, at(0x3B));
        board.placePiece((byte) (RED + ROOK), 0x43);
        assertEquals(0, at(0x43));
        drag(activity, point(board, 4, 0), 0x67);
        assertEquals(RED + KING, at(0x37));
        assertEquals(0, at(0x67));
        drag(activity, point(board, 4, 0), 0x36);
        assertEquals(RED + KING, at(0x36));
        // A piece dropped on an occupied square stays on its own square.
        drag(activity, point(board, 0, 0), 0x36);
        assertEquals(RED + ROOK, at(0x33));
        assertEquals(RED + KING, at(0x36));

        // Tried against the computer, with the offline time limit lifted until the next game.
        Settings.load().offLimitType = 1;
        click(activity, R.id.button_try);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, game.mode);
        assertFalse(board.setupMode);
        assertEquals(0, Settings.load().offLimitType);
        tap(activity, 0x33);
        tap(activity, 0x93);
        waitForMoves(game, 2);

        // Back in the editor at the current position, then tried between two players.
        click(activity, R.id.button_edit);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, Settings.load().offLimitType);
        assertEquals(6, game.mode);
        click(activity, R.id.button_try);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, game.mode);
        tap(activity, 0x3B);
        tap(activity, 0x4B);
        idle(2000);
        assertEquals(1, game.moveCount); // no computer reply
        // A hint between two players moves for black too.
        click(activity, R.id.button_hint);
        waitForMoves(game, 2);
    }
}
