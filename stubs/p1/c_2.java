// Stand-in for libGDX com.badlogic.gdx.assets.AssetManager: loading hands out a placeholder object of the asked type.
package p1;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class c_2 {
    final LinkedHashMap<String, Class<?>> queue = new LinkedHashMap<>();
    final HashMap<String, Object> assets = new HashMap<>();

    /** contains: loaded or queued */
    public synchronized boolean w(String fileName) {
        return assets.containsKey(fileName) || queue.containsKey(fileName);
    }

    /** load(fileName, type, parameters) */
    public synchronized void x(String fileName, Class<?> type, Object parameters) {
        if (!w(fileName)) queue.put(fileName, type);
    }

    /** finishLoading */
    public synchronized void e() {
        for (java.util.Map.Entry<String, Class<?>> entry : queue.entrySet()) {
            try {
                assets.put(entry.getKey(), entry.getValue().getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Couldn't load dependencies of asset: " + entry.getKey(), ex);
            }
        }
        queue.clear();
    }

    /** get */
    public synchronized Object f(String fileName) {
        Object asset = assets.get(fileName);
        if (asset == null) throw new RuntimeException("Asset not loaded: " + fileName);
        return asset;
    }

    /** dispose */
    public synchronized void release() {
        queue.clear();
        assets.clear();
    }
}
