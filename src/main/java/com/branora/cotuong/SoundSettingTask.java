/*
 * Defers a sound on/off change: when run, it passes the flag captured at construction to the
 * game's settings, as MusicSettingTask does for music.
 */
package com.branora.cotuong;

public final class SoundSettingTask implements Runnable {
    public final SolvotixGameFragment game;
    public final boolean enabled;

    public SoundSettingTask(final SolvotixGameFragment game, final boolean enabled) {
        this.game = game;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        game.settings.setSound(enabled);
    }
}
