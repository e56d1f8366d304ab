/*
 * Runnable that, when run, calls cancel with the stored notification id on the given service's i
 * field. Both values are fixed at construction.
 */
package foreground;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        service.i.cancel(notificationId);
    }
}
