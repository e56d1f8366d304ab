package com.branora.cotuong;

/**
 * Board callback whose update method ignores everything, used when a posture is loaded from a
 * file.
 */
public final class NoOpBoardCallback extends androidx.fragment.app.g_2 {

	@Override
	public final void m(int viewport, String pName, String pGame, boolean thinking,
			boolean gameOver, int skipItem) {
	}
}
