/*
 * Lists this app's recorded process exit reasons, unfiltered by pid or count.
 */
package app.compat;

import android.app.ActivityManager;

import java.util.List;

final public class ProcessExitCompat { public static List getProcessExitReasons(ActivityManager pManager) {return pManager.getHistoricalProcessExitReasons(null, 0, 0);} }
