/*
 * Runnable that puts the given service in the foreground with the stored notification id and
 * Notification.
 */
package foreground;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class StartForegroundRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    public StartForegroundRunnable(
            SystemForegroundService service,
            int notificationId,
            Notification notification,
            int foregroundServiceType) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public void run() {
        // API level 29 added the startForeground overload that takes a foreground service type.
        // Older devices use the two-argument form, so the stored type is ignored there.
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(
                    notificationId,
                    notification,
                    foregroundServiceType);
        } else {
            service.startForeground(notificationId, notification);
        }
    }
}
