package com.branora.cotuong;

public final class PlaySoundRunnable implements Runnable {

    public final SolvotixGameFragment game;
    public final int value;

    public PlaySoundRunnable(SolvotixGameFragment game, int value) {
        this.game = game;
        this.value = value;
    }

    /**
     * Records the value as the last sound, but always plays the alert sound, whatever the value.
     */
    @Override public void run() {
        int v = value;
        SolvotixGameFragment g = game;
        g.lastSound = v;
        g.settings.playSound(g.alertSound);
    }
}
