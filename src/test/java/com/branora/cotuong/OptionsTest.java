/*
 * Robolectric tests that settings picked in the options dialog take effect and last. The first
 * test clicks board, piece set, colour swap, three display toggles, sound and a time limit,
 * destroys the activity, then checks a freshly built one reads them all back. The second test
 * picks the first time limit, starts a new game, plays one move each way, and lets looper time run
 * until the player's move clock expires. awaitMoves mixes looper idling with real sleeps because
 * the computer searches on its own thread.
 */
package com.branora.cotuong;

import static com.branora.cotuong.MainActivityTest.idle;
import static com.branora.cotuong.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import solvotix.session.GameController;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * Clicks each given view id in the order passed, so toggles apply in that sequence. It then
     * idles 500 ms so their effects run, and returns the dialog still open for the caller to
     * dismiss or inspect.
     */
    static Dialog openOptions(MainActivity activity, int... ids) {
        activity.findViewById(R.id.button_options).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : ids) dialog.findViewById(id).performClick();
        idle(500);
        return dialog;
    }

    @Test
    public void optionsStayInForceAfterARestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        // Read before the options are changed, because the colour swap is checked as an inversion
        // of whatever orientation the game started with.
        boolean flipped = controller.get().gameFragment.flipped;
        openOptions(controller.get(), R.id.options_board, R.id.options_piece_0, R.id.options_swap_color, R.id.options_valid_move,
                R.id.options_capture_effect, R.id.options_check_effect, R.id.options_sound, R.id.options_limit_1);
        assertEquals(!flipped, controller.get().gameFragment.flipped);
        // Every assertion below reads the second activity, so each value must have been rebuilt at
        // its start.
        controller.pause().stop().destroy();

        SolvotixGameFragment board = Robolectric.buildActivity(MainActivity.class).setup().get().gameFragment;
        idle(2000);
        assertEquals(1, board.settings.boardType);
        // Identity, not equality: red pieces must use the exact atlas region named "wr" plus the
        // first piece name, matching options_piece_0.
        assertSame(board.atlas.findRegion("wr" + SolvotixGameFragment.PIECE_NAMES[0]), board.redPieceRegions[0]);
        assertEquals(!flipped, board.flipped);
        assertFalse(board.settings.showValidMove() || board.settings.showCaptureEffect() || board.settings.showCheckEffect());
        assertFalse(board.settings.isSoundOn());
        // The options_limit_1 view stores offLimitType 1.
        assertEquals(1, board.settings.offLimitType);
    }

    /** Idles until the game has made count moves; the computer searches in real time. */
    static void awaitMoves(GameController game, int count) throws InterruptedException {
        // At most 400 rounds of 50 ms looper time and 5 ms real sleep. The assertion after it also
        // fails if more than count moves were made.
        for (int i = 0; i < 400 && game.moveCount < count; i++) {
            idle(50);
            Thread.sleep(5);
        }
        assertEquals(count, game.moveCount);
    }

    @Test
    public void theSideWhoseTimeRunsOutLoses() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        // Dismissed so the later taps reach the board rather than the dialog.
        openOptions(activity, R.id.options_limit_1).dismiss();
        GameController game = activity.getController();
        // A new game (another test may have left one in this slot): the sides change, so the computer may move first.
        activity.gameFragment.restartGame();
        idle(1000);
        // Waits for the computer's opening move when it has red, so the player is the side to
        // move.
        awaitMoves(game, game.aiMoveFirst ? 1 : 0);
        int moves = game.moveCount;
        tap(activity, MainActivityTest.RED_CANNON);
        tap(activity, MainActivityTest.CENTRE);
        // Two more moves: the player's and the computer's reply.
        awaitMoves(game, moves + 2);
        assertEquals(30, activity.myMoveTime);
        int opponentTime = activity.opponentGameTime;
        idle(10000);
        // After 10 s of looper time the 30 s move clock reads about 20 (delta 1), while the
        // opponent's total is unchanged because only the side to move is charged.
        assertEquals(20, activity.myMoveTime, 1);
        assertEquals(opponentTime, activity.opponentGameTime);
        // Another 21 s takes the move clock past its 30 s, so the game must end in state 2.
        idle(21000);
        assertEquals(2, game.gameState);
    }
}
