package com.branora.cotuong;

import static com.branora.cotuong.MainActivityTest.at;
import static com.branora.cotuong.MainActivityTest.idle;
import static com.branora.cotuong.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.branora.cotuong.data.LocalSave;

import core.AppContext;
import solvotix.puzzle.SolvotixPuzzles;
import solvotix.session.GameController;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    ActivityController<MainActivity> running;

    /** Each test has fresh files, but the last save slot and the solved flags stay in memory: drop them. */
    @Before
    public void forgetGamesInMemory() {
        LocalSave.getSave("");
        Arrays.fill(SolvotixPuzzles.solved, (byte) 0);
    }

    @After
    public void end() {
        running.pause().stop().destroy();
        forgetGamesInMemory();
    }

    /** Starts the app, ending the one before as a restart does (which also stops its engine's search). */
    MainActivity start() {
        if (running != null) {
            running.pause().stop().destroy();
        }
        running = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        return running.get();
    }

    static AlertDialog shown() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the dialog behind a main-screen button and clicks one of its buttons, or with item >= 0 one of its list items. */
    static void choose(MainActivity activity, int buttonId, int button, int item) {
        activity.findViewById(buttonId).performClick();
        if (item >= 0) {
            shadowOf(shown()).clickOnItem(item);
        } else {
            shown().getButton(button).performClick();
        }
        idle(500);
    }

    static String board(String fen) {
        return fen.split(" ")[0];
    }

    static int cell(int square) {
        return (square / 16 - 3) * 9 + square % 16 - 3;
    }

    @Test
    public void eachModeStartsFromItsButton() {
        MainActivity activity = start();
        GameController game = activity.getController();
        // Two players on one device: red and then black move by touch, and the computer stays out.
        choose(activity, R.id.button_mode, AlertDialog.BUTTON_NEUTRAL, -1);
        assertEquals(2, game.mode);
        assertEquals("New", ((Button) activity.findViewById(R.id.button_new)).getText().toString());
        tap(activity, 0x54);
        tap(activity, 0x57);
        tap(activity, 0xA4);
        tap(activity, 0xA7);
        assertEquals(16 + 5, at(0xA7));
        idle(1000);
        assertEquals(2, game.moveCount);

        // Against the computer the button lists the levels; the one chosen is the computer's strength.
        choose(activity, R.id.button_mode, AlertDialog.BUTTON_POSITIVE, -1);
        assertEquals(1, game.mode);
        assertTrue(game.playWithAi);
        choose(activity, R.id.button_new, 0, 2);
        assertEquals(2, game.thinkLevel);
        assertEquals("Level 2", ((Button) activity.findViewById(R.id.button_new)).getText().toString());

        // Puzzles: the list loads a posture; Study (mode 5) and Solve (mode 3) switch between them.
        choose(activity, R.id.button_mode, AlertDialog.BUTTON_NEGATIVE, -1);
        assertEquals(3, game.mode);
        choose(activity, R.id.button_new, 0, 1);
        assertEquals(board(SolvotixPuzzles.fens[1]), board(game.getFen()));
        choose(activity, R.id.button_new, AlertDialog.BUTTON_NEUTRAL, -1);
        assertEquals(5, game.mode);
        assertFalse(game.playWithAi);
        choose(activity, R.id.button_new, 0, 2);
        choose(activity, R.id.button_new, AlertDialog.BUTTON_POSITIVE, -1);
        assertEquals(3, game.mode);
        assertEquals(board(SolvotixPuzzles.fens[2]), board(game.getFen()));

        // Dark chess: the switch turns the computer's game into one whose pieces start face down
        // and turn up as they move.
        activity.findViewById(R.id.chess_type_switch).performClick();
        assertEquals(activity.getString(R.string.msg_unselect_to_play_normal_chess),
                ((TextView) activity.findViewById(R.id.msg_select_to_play_dark_chess_id)).getText().toString());
        assertEquals("Elo: 1000", ((TextView) activity.findViewById(R.id.static_rank)).getText().toString());
        choose(activity, R.id.button_mode, AlertDialog.BUTTON_POSITIVE, -1);
        assertEquals(1, game.mode);
        assertTrue(game.blackChess);
        assertTrue(Settings.load().showHiddenCapturePieceToOpp());
        assertTrue(game.inCheckGrid[cell(0x54)]);
        tap(activity, 0x54);
        tap(activity, 0x57);
        assertFalse(game.inCheckGrid[cell(0x57)]);
        assertEquals(8, at(0x57) & 24);
    }

    @Test
    public void aSolvedPuzzleOffersTheNextAndStaysSolved() {
        MainActivity activity = start();
        GameController game = activity.getController();
        choose(activity, R.id.button_mode, AlertDialog.BUTTON_NEGATIVE, -1);
        choose(activity, R.id.button_new, 0, 0);
        tap(activity, 0xC9);
        tap(activity, 0xA8); // the horse mates
        idle(500);
        assertEquals(1, game.gameState);
        assertTrue(activity.finishDialog.isShowing());
        assertEquals(activity.getString(R.string.finished_win),
                activity.finishDialog.findViewById(R.id.finish_image).getContentDescription());
        assertEquals(1, SolvotixPuzzles.solved[0]);

        // The popup closes by itself and the next unsolved puzzle is offered.
        idle(2500);
        assertFalse(activity.finishDialog.isShowing());
        assertEquals(activity.getString(R.string.info_confirm_new_board), shadowOf(shown()).getMessage().toString());
        shown().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(board(SolvotixPuzzles.fens[1]), board(game.getFen()));
        assertEquals(1, AppContext.selectedLevel);

        // The solved flag is read back at the next start.
        Arrays.fill(SolvotixPuzzles.solved, (byte) 0);
        start();
        assertEquals(1, SolvotixPuzzles.solved[0]);
    }

    @Test
    public void aLostGameOffersTheLevelBelow() {
        MainActivity activity = start();
        final GameController game = activity.getController();
        choose(activity, R.id.button_new, 0, 4);
        int lost = Settings.load().getPlayerState(4, 2);
        // The engine's verdict that the player is mated.
        activity.postRunnable(new Runnable() {
            @Override
            public void run() {
                game.setGameState(2);
            }
        });
        idle(500);
        assertTrue(activity.finishDialog.isShowing());
        assertEquals(activity.getString(R.string.finished_lost),
                activity.finishDialog.findViewById(R.id.finish_image).getContentDescription());
        assertEquals(lost + 1, Settings.load().getPlayerState(4, 2));

        // A touch on the popup closes it; the level below is offered and starts a new game.
        activity.finishDialog.findViewById(R.id.finish_image).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(500);
        assertEquals(activity.getString(R.string.info_finish_back_game), shadowOf(shown()).getMessage().toString());
        shown().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals(3, game.thinkLevel);
        assertEquals(0, game.gameState);
        assertTrue(game.aiMoveFirst); // a new game, with the sides swapped
    }
}
