// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.BitmapFontCache: keeps the texts added; drawing does nothing visible.
package app.sprites;

import java.util.ArrayList;

public class GlyphCache {
    public final w1.a_2 color = new w1.a_2(1, 1, 1, 1);
    final ArrayList<String> texts = new ArrayList<>();

    public void clear() {
        texts.clear();
    }

    public void addText(CharSequence text, float x, float y, int end, int halign, Object truncate) {
        texts.add(text.subSequence(0, end).toString());
    }

    public void draw(x1.k_2 batch) {
    }
}
