package util;

/**
 * Text helpers for the status line, file names and positions.
 */
public final class FormatUtils {

    /**
     * Null, empty or blank text counts as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Seconds as minutes and two-digit seconds, e.g. 600 gives "10:00" and 45 gives "0:45".
     */
    public static String format(int seconds) {
        return seconds / 60 + ":" + FileNameUtils.twoDigits(seconds % 60);
    }

    /**
     * Keeps the board and the side to move of a FEN and starts the move counters afresh, e.g.
     * "4k4/9/9/9/9/9/9/9/9/4K4 b - - 12 30" gives "4k4/9/9/9/9/9/9/9/9/4K4 b - - 0 1".
     */
    public static String encodePosition(String fen) {
        String[] fields = fen.trim().split(" +");
        String side = fields.length > 1 ? fields[1] : "w";
        return fields[0] + " " + side + " - - 0 1";
    }
}
