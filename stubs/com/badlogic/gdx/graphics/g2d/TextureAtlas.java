// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.TextureAtlas: hands out a placeholder region (64 x 64 of a blank texture) for every name.
package com.badlogic.gdx.graphics.g2d;

import java.util.HashMap;
import com.badlogic.gdx.graphics.Texture;

public class TextureAtlas {
    final Texture texture = new Texture(1024, 1024);
    final HashMap<String, AtlasRegion> regions = new HashMap<>();

    public AtlasRegion findRegion(String name) {
        AtlasRegion region = regions.get(name);
        if (region == null) regions.put(name, region = new AtlasRegion(texture, 0, 0, 64, 64));
        return region;
    }

    public Sprite createSprite(String name) {
        return new Sprite(findRegion(name));
    }

    public static class AtlasRegion extends TextureRegion {
        public AtlasRegion(Texture texture, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
        }

        /** A placeholder region has no nine-patch splits, so they are all 0 */
        public int[] findValue(String name) {
            return "split".equals(name) ? new int[4] : null;
        }
    }
}
