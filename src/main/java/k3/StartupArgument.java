package k3;

/**
 * Holds the startup argument the board screen was created with.
 */
public final class StartupArgument {
    public static String value;
}
