// Stand-in for libGDX com.badlogic.gdx.utils.Timer: tasks run on the render thread (the main looper) when they are due.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class Timer {
    static Timer instance;
    public final Array<Task> tasks = new Array<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable tick = this::update;
    static final java.util.ArrayList<Timer> timers = new java.util.ArrayList<>();

    public Timer() {
        synchronized (timers) {
            timers.add(this);
        }
    }

    /** The application is disposed: every timer drops its tasks and stops. */
    public static void disposeAll() {
        synchronized (timers) {
            for (Timer timer : timers) {
                timer.clear();
                timer.handler.removeCallbacks(timer.tick);
            }
            timers.clear();
            instance = null;
        }
    }

    /** Schedules a task once on the shared timer. */
    public static Task schedule(Task task, float delaySeconds) {
        synchronized (Timer.class) {
            if (instance == null) instance = new Timer();
        }
        return instance.scheduleTask(task, delaySeconds, 0, 0);
    }

    /** scheduleTask: first run after delaySeconds, then every intervalSeconds, repeatCount more times (-1 for ever). */
    public Task scheduleTask(Task task, float delaySeconds, float intervalSeconds, int repeatCount) {
        long executeTime = SystemClock.uptimeMillis() + (long) (delaySeconds * 1000);
        synchronized (this) {
            synchronized (task) {
                if (task.timer != null) throw new IllegalArgumentException("The same task may not be scheduled twice.");
                task.timer = this;
                task.executeTimeMillis = executeTime;
                task.intervalMillis = (long) (intervalSeconds * 1000);
                task.repeatCount = repeatCount;
                tasks.add(task);
            }
        }
        handler.postAtTime(tick, executeTime);
        return task;
    }

    /** Cancels all tasks. */
    public void clear() {
        synchronized (this) {
            for (int i = 0; i < tasks.size; i++) {
                Task task = tasks.get(i);
                synchronized (task) {
                    task.executeTimeMillis = 0;
                    task.timer = null;
                }
            }
            tasks.clear();
        }
    }

    void update() {
        long now = SystemClock.uptimeMillis();
        long next = Long.MAX_VALUE;
        Array<Task> due = new Array<>();
        synchronized (this) {
            for (int i = 0; i < tasks.size; i++) {
                Task task = tasks.get(i);
                synchronized (task) {
                    if (task.executeTimeMillis > now) {
                        next = Math.min(next, task.executeTimeMillis);
                        continue;
                    }
                    if (task.repeatCount == 0) {
                        task.timer = null;
                        tasks.removeIndex(i--);
                    } else {
                        task.executeTimeMillis = now + task.intervalMillis;
                        next = Math.min(next, task.executeTimeMillis);
                        if (task.repeatCount > 0) task.repeatCount--;
                    }
                    due.add(task);
                }
            }
        }
        // Due tasks run here, directly in the handler callback; libGDX instead posts each one to
        // the application with postRunnable.
        for (int i = 0; i < due.size; i++) due.get(i).run();
        if (next != Long.MAX_VALUE) handler.postAtTime(tick, next);
    }

    /** Timer.Task: run() is called when the task is due. */
    public abstract static class Task implements Runnable {
        public long executeTimeMillis, intervalMillis;
        public int repeatCount;
        /** the timer it is scheduled on, or null */
        public volatile Timer timer;

        public void cancel() {
            Timer timer = this.timer;
            if (timer == null) return;
            synchronized (timer) {
                synchronized (this) {
                    executeTimeMillis = 0;
                    this.timer = null;
                    for (int i = 0; i < timer.tasks.size; i++) {
                        if (timer.tasks.get(i) == this) {
                            timer.tasks.removeIndex(i);
                            break;
                        }
                    }
                }
            }
        }
    }
}
