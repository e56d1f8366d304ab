// Stand-in for libGDX com.badlogic.gdx.utils.StringBuilder.
package com.badlogic.gdx.utils;

/**
 * Has no append or other editing methods, unlike libGDX's StringBuilder.
 */
public class StringBuilder {
    final java.lang.StringBuilder text;

    public StringBuilder(int capacity) {
        text = new java.lang.StringBuilder(capacity);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
