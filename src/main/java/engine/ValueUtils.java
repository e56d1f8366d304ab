package engine;

/**
 * Elo ratings and the puzzle data sources.
 */
public final class ValueUtils {
    /** Five two-digit groups of the solved-puzzle checksum. */
    public static final byte[] checksum = new byte[5];
    public static final byte[][] fenSourceOne = new byte[0][];
    public static final byte[][] fenSourceThree = new byte[0][];

    /**
     * Elo with K = 32. result is 1 for a win, 0 for a draw and -1 for a loss, e.g. 1000 against
     * 1000 gives 1016 for a win and 984 for a loss.
     */
    public static int updateRating(float rating, float opponentRating, int result) {
        double expected = 1.0 / (1.0 + Math.pow(10.0, (opponentRating - rating) / 400.0));
        return Math.round((float) (rating + 32.0 * ((result + 1) / 2.0 - expected)));
    }
}
