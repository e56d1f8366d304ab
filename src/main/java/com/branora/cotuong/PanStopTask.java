package com.branora.cotuong;

/**
 * Timer task run once an edge swipe has carried the board off the screen: back to screen 0,
 * which also ends the pan.
 */
public final class PanStopTask extends r2.j0_2.Task {
    public final SolvotixGameFragment fragment;

    public PanStopTask(SolvotixGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showScreen(0);
    }
}
