// Stand-in for androidx.core.content.FileProvider: getPathStrategy(context, authority) is the provider's path strategy, getUriForFile(file) its content URI for the file.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static PathStrategy getPathStrategy(Context context, String authority) {
        return new PathStrategy(authority);
    }

    public static class PathStrategy {
        final String authority;

        PathStrategy(String authority) {
            this.authority = authority;
        }

        /** content://authority/ followed by the file's absolute path */
        public Uri getUriForFile(File file) {
            return new Uri.Builder().scheme("content").authority(authority).encodedPath(Uri.encode(file.getAbsolutePath(), "/")).build();
        }
    }
}
