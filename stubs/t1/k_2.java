// Stand-in for libGDX's Android graphics (AndroidGraphics): the View's size, frame time and render requests.
package t1;

public class k_2 {
    final EngineView view;
    /** width */
    public int f;
    /** height */
    public int g;
    /** deltaTime, in seconds */
    public float l;
    /** density */
    public float s;
    /** isContinuousRendering */
    public boolean u = true;

    k_2(EngineView view, float density) {
        this.view = view;
        s = density;
    }

    /** requestRendering */
    public void w() {
        view.requestRender();
    }

    /** setContinuousRendering */
    public void x(boolean continuous) {
        u = continuous;
        view.requestRender();
    }
}
