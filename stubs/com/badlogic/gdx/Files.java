// Stand-in for libGDX com.badlogic.gdx.Files on Android: internal files are assets, local files live in the app's files directory.
package com.badlogic.gdx;

import android.content.Context;
import android.content.res.AssetManager;
import java.io.File;
import com.badlogic.gdx.files.FileHandle;

public class Files {
    final AssetManager assets;
    final File localRoot;

    public Files(Context context) {
        assets = context.getAssets();
        localRoot = context.getFilesDir();
    }

    public FileHandle internal(String path) {
        return new FileHandle(new File(path), assets);
    }

    public FileHandle absolute(String path) {
        return new FileHandle(new File(path), null);
    }

    public FileHandle local(String path) {
        return new FileHandle(new File(localRoot, path), null);
    }
}
