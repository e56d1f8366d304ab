// Stand-in for libGDX com.badlogic.gdx.utils.StringBuilder.
package core;

public class TextBuilder {
    final StringBuilder text;

    public TextBuilder(int capacity) {
        text = new StringBuilder(capacity);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
