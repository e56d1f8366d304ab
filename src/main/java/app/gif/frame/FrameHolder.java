package app.gif.frame;

import loading.FrameLoader;

/**
 * Holds a FrameLoader; the reference cannot change after construction.
 */
public final class FrameHolder {
    public final FrameLoader loader;

    public FrameHolder(FrameLoader loader) {
        this.loader = loader;
    }
}
