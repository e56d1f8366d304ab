// Stand-in for libGDX com.badlogic.gdx.utils.ObjectMap: java.util.HashMap does the work.
package com.badlogic.gdx.utils;

import java.util.HashMap;

public class ObjectMap<K, V> {
    final HashMap<K, V> map = new HashMap<>();

    public V get(Object key) {
        return map.get(key);
    }
}
