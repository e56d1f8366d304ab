// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.NinePatch (nothing is drawn).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class NinePatch {
    public final Color color = new Color(1, 1, 1, 1);

    public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
    }
}
