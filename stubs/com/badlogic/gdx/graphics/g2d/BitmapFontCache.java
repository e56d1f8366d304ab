// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.BitmapFontCache: keeps the texts added; drawing does nothing visible.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import com.badlogic.gdx.graphics.Color;

public class BitmapFontCache {
    public final Color color = new Color(1, 1, 1, 1);
    final ArrayList<String> texts = new ArrayList<>();

    public void clear() {
        texts.clear();
    }

    public void addText(CharSequence text, float x, float y, int end, int halign, Object truncate) {
        texts.add(text.subSequence(0, end).toString());
    }

    public void draw(SpriteBatch batch) {
    }
}
