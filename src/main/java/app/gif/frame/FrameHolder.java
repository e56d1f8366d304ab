/*
 * Holds one AssetManager reference, set once at construction.
 */
package app.gif.frame;

import com.badlogic.gdx.assets.AssetManager;

public final class FrameHolder {
    public final AssetManager loader;

    public FrameHolder(AssetManager loader) {
        this.loader = loader;
    }
}
