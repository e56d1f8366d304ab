// Stand-in for an engine static the board screen calls when it leaves to a pending screen; nothing here needs it to act.
package n0;

public final class PendingScreenHook {
    public static void onLeave(int value) {
    }
}
