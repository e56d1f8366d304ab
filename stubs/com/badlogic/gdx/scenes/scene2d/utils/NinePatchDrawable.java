// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable (nothing is drawn).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class NinePatchDrawable {
    public NinePatchDrawable(NinePatch patch) {
    }

    /**
     * Draws nothing; libGDX draws the nine-patch.
     */
    public void draw(SpriteBatch batch, float x, float y, float width, float height) {
    }
}
