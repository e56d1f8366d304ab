// Stand-in for libGDX com.badlogic.gdx.assets.AssetManager: loading hands out a placeholder object of the asked type.
package com.badlogic.gdx.assets;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AssetManager {
    final LinkedHashMap<String, Class<?>> queue = new LinkedHashMap<>();
    final HashMap<String, Object> assets = new HashMap<>();

    /** contains: loaded or queued */
    public synchronized boolean contains(String fileName) {
        return assets.containsKey(fileName) || queue.containsKey(fileName);
    }

    public synchronized void load(String fileName, Class<?> type, Object parameters) {
        // A name that is already loaded or queued is ignored whatever its type, where libGDX
        // throws if the type differs. The parameters are never used.
        if (!contains(fileName)) queue.put(fileName, type);
    }

    public synchronized void finishLoading() {
        for (java.util.Map.Entry<String, Class<?>> entry : queue.entrySet()) {
            try {
                assets.put(entry.getKey(), entry.getValue().getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Couldn't load dependencies of asset: " + entry.getKey(), ex);
            }
        }
        queue.clear();
    }

    public synchronized Object get(String fileName) {
        Object asset = assets.get(fileName);
        if (asset == null) throw new RuntimeException("Asset not loaded: " + fileName);
        return asset;
    }

    public synchronized void release() {
        queue.clear();
        assets.clear();
    }
}
