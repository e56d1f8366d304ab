package util;

/**
 * Debug and log-level constants.
 */
public final class Constants {
    public static int logLevel;
}
