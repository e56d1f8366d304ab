// Stand-in for libGDX's Android graphics (AndroidGraphics): the View's size, frame time and render requests.
package com.badlogic.gdx.backends.android;

public class AndroidGraphics {
    final EngineView view;
    public int width;
    public int height;
    /** In seconds */
    public float deltaTime;
    public float density;
    public boolean isContinuous = true;

    AndroidGraphics(EngineView view, float density) {
        this.view = view;
        this.density = density;
    }

    public void requestRendering() {
        view.requestRender();
    }

    public void setContinuousRendering(boolean continuous) {
        isContinuous = continuous;
        view.requestRender();
    }
}
