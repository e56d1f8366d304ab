// Stand-in for libGDX com.badlogic.gdx.utils.viewport.ScalingViewport: keeps the screen size.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Scaling;

/**
 * Lacks the SDK's getCode, getMessage and getDomain getters.
 */
public class ScalingViewport {
    int screenWidth, screenHeight;

    public ScalingViewport(Scaling scaling, float worldWidth, float worldHeight, OrthographicCamera camera) {
    }

    /**
     * Only stores the size; libGDX also fits the world and sets the camera.
     */
    public void update(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
