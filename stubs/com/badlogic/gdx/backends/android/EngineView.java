// Stand-in for libGDX's Android backend (AndroidApplication with its GL view): a View that drives the engine listener on the main looper and draws nothing.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.branora.cotuong.ListenerBase;

public class EngineView extends View {
    static final long FRAME_MILLIS = 16;
    final ListenerBase listener;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable frame = this::frame;
    final AndroidGraphics graphics;
    final DefaultAndroidInput input = new DefaultAndroidInput();
    boolean created, paused, framePending;
    long lastFrameTime;

    /** Sets the engine's statics (Gdx.app, graphics, input, files) for the listener. */
    public EngineView(Context context, ListenerBase listener) {
        super(context);
        this.listener = listener;
        graphics = new AndroidGraphics(this, context.getResources().getDisplayMetrics().density);
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = new Files(context);
    }

    final java.util.ArrayList<Runnable> runnables = new java.util.ArrayList<>();

    /** Runs the runnable at the start of the next frame, so never before create. */
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
        requestRender();
    }

    /** Calls create the first time the View is laid out, and resize on every size change. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        graphics.width = width;
        graphics.height = height;
        if (!created) {
            created = true;
            lastFrameTime = SystemClock.uptimeMillis();
            listener.create();
        }
        listener.resize(width, height);
        requestRender();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!created || paused) return false;
        input.onTouch(event);
        requestRender();
        return true;
    }

    public void onPause() {
        if (created && !paused) listener.pause();
        paused = true;
    }

    public void onResume() {
        boolean wasPaused = paused;
        paused = false;
        if (created && wasPaused) {
            listener.resume();
            requestRender();
        }
    }

    public void onDestroy() {
        if (created) listener.dispose();
        created = false;
        Timer.disposeAll();
        handler.removeCallbacks(frame);
    }

    /** One frame at most every FRAME_MILLIS, so an animation advances with the clock. */
    synchronized void requestRender() {
        if (framePending) return;
        framePending = true;
        handler.postAtTime(frame, Math.max(SystemClock.uptimeMillis(), lastFrameTime + FRAME_MILLIS));
    }

    void frame() {
        synchronized (this) {
            framePending = false;
        }
        if (!created || paused) return;
        long now = SystemClock.uptimeMillis();
        graphics.deltaTime = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        Runnable[] posted;
        synchronized (runnables) {
            posted = runnables.toArray(new Runnable[0]);
            runnables.clear();
        }
        for (Runnable runnable : posted) runnable.run();
        listener.render();
        if (graphics.isContinuous) requestRender();
    }
}
