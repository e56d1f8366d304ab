// Stand-in for an engine static the board screen calls when it leaves to a pending screen; nothing here needs it to act.
package n0;

public final class i_2 {
    public static void a(int value) {
    }
}
