package com.branora.util;

/** The app's debug log. Its calls lost their text when the app was built, so there is nothing to write. */
public final class Logger {
    public static void debug() {
    }
}
