/*
 * Drives the main activity under Robolectric with real touch events on the board, keeping the main
 * looper's clock and the engine's thread in step. It checks that a legal cannon move is made, a
 * square it cannot reach is refused, the computer replies, and the game resumes after the activity
 * is destroyed and created again. The helpers idle, tap and at and the two square constants are
 * shared with the other activity tests.
 */
package com.branora.cotuong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import solvotix.session.GameController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Padded 16-wide squares: 0x54 is column 4-3=1, row 5-3=2, and 0x57 is column 7-3=4 on the
     * same row.
     */
    static final int RED_CANNON = 0x54, CENTRE = 0x57;

    /** Runs the main looper for millis of its clock, leaving the engine's search thread real time too. */
    static void idle(int millis) {
        // Runs in 50 ms steps, so idle(1000) makes 20 steps and a value below 50 makes none; the 5
        // ms real sleep each step gives the search thread time to run.
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the board View on a padded square, through the board screen's own square mapping. */
    static void tap(MainActivity activity, int square) {
        SolvotixGameFragment board = activity.gameFragment;
        int column = square % 16 - 3, row = square / 16 - 3;
        // On a turned board the column is mirrored, so column 1 becomes 8-1=7.
        if (board.flipped) column = 8 - column;
        float x = board.boardOrigin.x + column * board.squareSize;
        // Board y is turned into screen y by subtracting it from screenHeight.
        float y = board.screenHeight - (board.boardOrigin.y + row * board.squareSize);
        // The fragment's own mapping must send the point back to the same square before any touch
        // is sent.
        assertEquals(square, board.squareAt(x, y));
        long now = SystemClock.uptimeMillis();
        activity.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down, then up 50 ms later at the same point, makes a tap; the idle after it lets the
        // move be handled.
        activity.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    static byte at(int square) {
        // boardState holds 9 cells per row, so 0x54 reads cell 2*9+1=19.
        return GameController.instance.boardState[(square / 16 - 3) * 9 + square % 16 - 3];
    }

    @Test
    public void touchMovesAPieceAndTheComputerReplies() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_libgdx_loading).getVisibility());
        GameController game = activity.getController();
        assertEquals(1, game.mode);
        assertEquals(8 + 5, at(RED_CANNON));

        tap(activity, RED_CANNON);
        tap(activity, 0x75); // a square the cannon may not reach: refused
        assertEquals(8 + 5, at(RED_CANNON));
        tap(activity, RED_CANNON);
        tap(activity, CENTRE);
        assertEquals(8 + 5, at(CENTRE));
        assertEquals(0, at(RED_CANNON));
        // The reply comes from the search thread, so this waits up to 500 rounds of 200 ms for the
        // second move.
        for (int i = 0; i < 500 && game.moveCount < 2; i++) idle(200);
        assertEquals(2, game.moveCount);

        // The game goes on from where it was after the activity is destroyed and started again.
        String fen = game.getFen();
        // The full pause, stop and destroy makes the new activity load the game afresh instead of
        // reusing the old one.
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2000);
        assertNotEquals(activity, again);
        assertEquals(fen, again.getController().getFen());
        // At least, not exactly, 2 moves, since the computer may already have moved again after
        // the restart.
        assertTrue(again.getController().moveCount >= 2);
    }
}
