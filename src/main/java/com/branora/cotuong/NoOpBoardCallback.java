/*
 * Board listener whose game-start callback ignores all its arguments, for starts needing no
 * reaction.
 */
package com.branora.cotuong;

public final class NoOpBoardCallback extends ListenerBase {

	@Override
	public final void onGameStarted(int viewport, String pName, String pGame, boolean thinking,
			boolean gameOver, int skipItem) {
	}
}
