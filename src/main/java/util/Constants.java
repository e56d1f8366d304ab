package util;

/**
 * Debug and log-level constants. The code only reads them into unused locals.
 */
public final class Constants {
    public static int logLevel;
}
