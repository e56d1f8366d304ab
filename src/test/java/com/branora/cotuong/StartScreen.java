/*
 * Builds MainActivity and lets the looper run 1.5 s. It then prints an indented tree of every
 * visible view with its class, resource id name, text and size. Last it prints the game mode, the
 * controller's FEN, and the top and bottom names, statuses and clocks held by the board fragment.
 * It asserts nothing, so it passes unless startup throws.
 */
package com.branora.cotuong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: opens MainActivity and prints the views its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.idle(1500);
        print(activity.getWindow().getDecorView(), "");
        // The board screen draws through the engine stand-in, which shows nothing: print what it holds.
        SolvotixGameFragment board = activity.gameFragment;
        System.out.println("Board (mode " + activity.gameMode + "): " + activity.getController().getFen());
        System.out.println("Top: " + board.topName + " " + board.topStatus + " " + board.topClock
                + " | Bottom: " + board.bottomName + " " + board.bottomStatus + " " + board.bottomClock);
    }

    static void print(View v, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Views without an id print no name; others print theirs after a "#".
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Each child is indented two more spaces, for example a line such as Button #button_new
        // "New" followed by its width and height.
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
