package k3;

/**
 * Holds the startup argument the board screen was created with.
 */
public final class b_2 {
    public static String c;
}
