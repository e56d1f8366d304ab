package app.gif.frame;

/**
 * Holds a FrameLoader; the reference cannot change after construction.
 */
public final class FrameHolder {
    public final p1.c_2 loader;

    public FrameHolder(p1.c_2 loader) {
        this.loader = loader;
    }
}
