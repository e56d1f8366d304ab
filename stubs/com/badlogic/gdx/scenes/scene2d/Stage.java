// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.Stage: holds the actors; nothing is drawn.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class Stage {
    public final Group root = new Group();
    public final ScalingViewport viewport;
    public boolean actionsRequestRendering;

    public Stage(ScalingViewport viewport) {
        this.viewport = viewport;
    }

    public void clear() {
        root.clearChildren();
    }

    public void dispose() {
        clear();
    }
}
