// Stand-in for androidx.core.content.ContextCompat (checkSelfPermission, getDrawable).
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {

    /**
     * AndroidX rejects a null permission; this stub does not check for one.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** ContextCompat.getDrawable */
    public static final class DrawableHelper {
        public static android.graphics.drawable.Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
