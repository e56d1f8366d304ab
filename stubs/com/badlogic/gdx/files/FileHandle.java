// Stand-in for libGDX com.badlogic.gdx.files.FileHandle: a real file, or an Android asset for internal paths.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    final File file;
    /** Set for internal files, which are read from the app's assets. */
    final AssetManager assets;

    public FileHandle(File file, AssetManager assets) {
        this.file = file;
        this.assets = assets;
    }

    /**
     * Failures surface here as a checked IOException, where libGDX's FileHandle throws an
     * unchecked GdxRuntimeException.
     */
    public InputStream read() throws IOException {
        if (assets != null) return assets.open(file.getPath());
        return new FileInputStream(file);
    }

    public byte[] readBytes() throws IOException {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** writeBytes, replacing the file's content */
    public void writeBytes(byte[] bytes) throws IOException {
        if (assets != null) throw new IOException("Cannot write to an internal file: " + file);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    public String readString() throws IOException {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /**
     * There is no append flag, unlike libGDX's writeString, which takes one.
     */
    public void writeString(String text) throws IOException {
        writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }
}
