// Stand-in for libGDX com.badlogic.gdx.utils.ObjectMap: java.util.HashMap does the work.
package r2;

import java.util.HashMap;

public class t_2<K, V> {
    final HashMap<K, V> map = new HashMap<>();

    /** get */
    public V c(Object key) {
        return map.get(key);
    }
}
