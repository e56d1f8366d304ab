// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.TextureAtlas: hands out a placeholder region (64 x 64 of a blank texture) for every name.
package x1;

import java.util.HashMap;

public class l_2 {
    final w1.j_2 texture = new w1.j_2(1024, 1024);
    final HashMap<String, a_2> regions = new HashMap<>();

    /** findRegion */
    public a_2 e(String name) {
        a_2 region = regions.get(name);
        if (region == null) regions.put(name, region = new a_2(texture, 0, 0, 64, 64));
        return region;
    }

    /** createSprite */
    public j_2 d(String name) {
        return new j_2(e(name));
    }

    /** TextureAtlas.AtlasRegion */
    public static class a_2 extends a0_2 {
        public a_2(w1.j_2 texture, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
        }

        /** findValue: a placeholder region has no nine-patch splits, so they are all 0 */
        public int[] d(String name) {
            return "split".equals(name) ? new int[4] : null;
        }
    }
}
