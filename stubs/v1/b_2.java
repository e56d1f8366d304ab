// Stand-in for libGDX com.badlogic.gdx.Files on Android: internal files are assets, local files live in the app's files directory.
package v1;

import android.content.Context;
import android.content.res.AssetManager;
import java.io.File;

public class b_2 {
    final AssetManager assets;
    final File localRoot;

    public b_2(Context context) {
        assets = context.getAssets();
        localRoot = context.getFilesDir();
    }

    /** internal */
    public a_2 a(String path) {
        return new a_2(new File(path), assets);
    }

    /** absolute */
    public a_2 e(String path) {
        return new a_2(new File(path), null);
    }

    /** local */
    public a_2 h(String path) {
        return new a_2(new File(localRoot, path), null);
    }
}
