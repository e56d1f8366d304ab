package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.Calendar;

/**
 * Dialog, activity and file-name helpers for the UI.
 */
public final class FileNameUtils {

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Shows the dialog only while the activity it belongs to is alive.
     */
    public static void showDialog(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || isActive((Activity) context)) {
            dialog.show();
        }
    }

    /**
     * The current date and time for file names, e.g. "20240131_095307".
     */
    public static String nameSuffix() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + twoDigits(calendar.get(Calendar.MONTH) + 1)
                + twoDigits(calendar.get(Calendar.DATE)) + "_" + twoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                + twoDigits(calendar.get(Calendar.MINUTE)) + twoDigits(calendar.get(Calendar.SECOND));
    }

    /**
     * A number below 10 gets a leading zero, e.g. 7 gives "07".
     */
    public static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Tells the list's adapter that its items changed.
     */
    public static void refreshList(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
