// Stand-in for androidx.core.app.ActivityCompat (requestPermissions, shouldShowRequestPermissionRationale).
package permission;

import android.app.Activity;

public final class PermissionRequester {

    public static void request(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static final class Rationale {

        public static boolean shouldShow(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
