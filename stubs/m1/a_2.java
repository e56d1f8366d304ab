// Stand-in for the Universal Tween Engine's BaseTween: time, repetitions and completion of a tween or timeline.
package m1;

public abstract class a_2 {
    float delay, duration;
    /** repeatCount (-1 for ever) */
    public int b;
    /** repeatDelay */
    public float f;
    /** callback, called on completion */
    public f_2 m;
    /** userData */
    public Object o;
    /** isStarted */
    public boolean i;
    boolean initialized, finished, killed, iterationStep;
    int step;
    float currentTime, deltaTime;

    abstract a_2 build();

    abstract void initializeOverride();

    abstract void updateOverride(int step, int lastStep, boolean iterationStep, float delta);

    abstract void forceStartValues();

    abstract void forceEndValues();

    /** start(TweenManager) */
    public a_2 l(g_2 manager) {
        manager.add(this);
        return this;
    }

    a_2 start() {
        build();
        currentTime = 0;
        i = true;
        return this;
    }

    void kill() {
        killed = true;
    }

    boolean isFinished() {
        return finished || killed;
    }

    float fullDuration() {
        if (b < 0) return -1;
        return delay + duration + (f + duration) * b;
    }

    void forceToStart() {
        currentTime = -delay;
        step = -1;
        iterationStep = false;
        forceStartValues();
    }

    void forceToEnd(float time) {
        currentTime = time - fullDuration();
        step = b * 2 + 1;
        iterationStep = false;
        forceEndValues();
    }

    boolean isValid(int step) {
        return (step >= 0 && step <= b * 2) || b < 0;
    }

    void update(float delta) {
        if (!i || killed) return;
        deltaTime = delta;
        if (!initialized) initialize();
        if (initialized) {
            testRelaunch();
            updateStep();
            finished = b >= 0 && (step > b * 2 || step < 0);
        }
        currentTime += deltaTime;
        deltaTime = 0;
    }

    void initialize() {
        if (currentTime + deltaTime >= delay) {
            initializeOverride();
            initialized = true;
            iterationStep = true;
            step = 0;
            deltaTime -= delay - currentTime;
            currentTime = 0;
        }
    }

    void testRelaunch() {
        if (!iterationStep && b >= 0 && step < 0 && currentTime + deltaTime >= 0) {
            iterationStep = true;
            step = 0;
            float delta = 0 - currentTime;
            deltaTime -= delta;
            currentTime = 0;
            updateOverride(step, step - 1, iterationStep, delta);
        }
    }

    void updateStep() {
        while (isValid(step)) {
            if (!iterationStep && currentTime + deltaTime >= f) {
                iterationStep = true;
                step += 1;
                float delta = f - currentTime;
                deltaTime -= delta;
                currentTime = 0;
                updateOverride(step, step - 1, iterationStep, delta);
            } else if (iterationStep && currentTime + deltaTime > duration) {
                iterationStep = false;
                step += 1;
                float delta = duration - currentTime;
                deltaTime -= delta;
                currentTime = 0;
                updateOverride(step, step - 1, iterationStep, delta);
                if (step > b * 2 && b >= 0 && m != null) m.a(this);
            } else if (iterationStep) {
                float delta = deltaTime;
                deltaTime -= delta;
                currentTime += delta;
                updateOverride(step, step, iterationStep, delta);
                break;
            } else {
                float delta = deltaTime;
                deltaTime -= delta;
                currentTime += delta;
                break;
            }
        }
    }
}
