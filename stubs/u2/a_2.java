// Stand-in for libGDX com.badlogic.gdx.utils.viewport.ScalingViewport: keeps the screen size.
package u2;

public class a_2 {
    int screenWidth, screenHeight;

    public a_2(r2.a0_2 scaling, float worldWidth, float worldHeight, w1.g_2 camera) {
    }

    /** update */
    public void a(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
