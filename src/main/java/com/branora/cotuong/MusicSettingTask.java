/*
 * Defers a music on/off change: when run, it passes the flag captured at construction to the
 * game's settings.
 */
package com.branora.cotuong;

public final class MusicSettingTask implements Runnable {
	public final SolvotixGameFragment game;
	public final boolean enabled;

	public MusicSettingTask(final SolvotixGameFragment game, final boolean enabled) {
		this.game = game;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		game.settings.setMusic(enabled);
	}
}
