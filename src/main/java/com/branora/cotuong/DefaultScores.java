/*
 * Holds one shared two-element score array, each starting at 20000.
 */
package com.branora.cotuong;

public final class DefaultScores {

	/**
	 * The array is public and static, so its elements can be changed by any caller.
	 */
	public static final int[] scores = {20000, 20000};

}
