/*
 * Renders the main screen with native graphics on a 411x731 dp xhdpi phone and opens the online
 * panel. It then collects every visible leaf view outside the board and asserts that no two
 * on-screen rectangles intersect. collect walks the tree depth-first.
 */
package com.branora.cotuong;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The main screen on a phone's screen, measured and drawn as the device does (its own JVM: the engine's library loads once per class). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class PhoneScreenTest {
    @Test
    public void noControlCoversAnotherWithTheOnlineScreenOpenToo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.idle(1000);
        activity.findViewById(R.id.button_online).performClick();
        MainActivityTest.idle(100);
        List<View> shown = new ArrayList<>();
        ViewGroup main = activity.findViewById(R.id.main_layout);
        for (int i = 1; i < main.getChildCount(); i++) collect(main.getChildAt(i), shown); // child 0 is the board
        // Guards against a vacuous pass: with too few views the pairwise check would prove
        // nothing.
        assertTrue(shown.size() > 15);
        for (View a : shown) {
            for (View b : shown) {
                Rect ra = new Rect(), rb = new Rect();
                a.getGlobalVisibleRect(ra);
                b.getGlobalVisibleRect(rb);
                // Each pair is checked in both orders, and a view is never compared with itself.
                // Rect.intersects is strict, so views that only share an edge pass, for example
                // one ending at x=100 and another starting there.
                assertTrue(a + " covers " + b, a == b || !Rect.intersects(ra, rb));
            }
        }
    }

    static void collect(View v, List<View> shown) {
        // A hidden or zero-width group drops its whole subtree. Only leaves are kept, so a
        // container never counts as covering its own children.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) return;
        if (!(v instanceof ViewGroup)) shown.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), shown);
    }
}
