// Stand-in for libGDX com.badlogic.gdx.utils.Timer: tasks run on the render thread (the main looper) when they are due.
package r2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class j0_2 {
    static j0_2 instance;
    public final a_2<Task> tasks = new a_2<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable tick = this::update;
    static final java.util.ArrayList<j0_2> timers = new java.util.ArrayList<>();

    public j0_2() {
        synchronized (timers) {
            timers.add(this);
        }
    }

    /** The application is disposed: every timer drops its tasks and stops. */
    public static void disposeAll() {
        synchronized (timers) {
            for (j0_2 timer : timers) {
                timer.clear();
                timer.handler.removeCallbacks(timer.tick);
            }
            timers.clear();
            instance = null;
        }
    }

    /** Schedules a task once on the shared timer. */
    public static Task schedule(Task task, float delaySeconds) {
        synchronized (j0_2.class) {
            if (instance == null) instance = new j0_2();
        }
        return instance.c(task, delaySeconds, 0, 0);
    }

    /** scheduleTask: first run after delaySeconds, then every intervalSeconds, repeatCount more times (-1 for ever). */
    public Task c(Task task, float delaySeconds, float intervalSeconds, int repeatCount) {
        long executeTime = SystemClock.uptimeMillis() + (long) (delaySeconds * 1000);
        synchronized (this) {
            synchronized (task) {
                if (task.timer != null) throw new IllegalArgumentException("The same task may not be scheduled twice.");
                task.timer = this;
                task.executeTimeMillis = executeTime;
                task.intervalMillis = (long) (intervalSeconds * 1000);
                task.repeatCount = repeatCount;
                tasks.a(task);
            }
        }
        handler.postAtTime(tick, executeTime);
        return task;
    }

    /** Cancels all tasks. */
    public void clear() {
        synchronized (this) {
            for (int i = 0; i < tasks.f; i++) {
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
        a_2<Task> due = new a_2<>();
        synchronized (this) {
            for (int i = 0; i < tasks.f; i++) {
                Task task = tasks.get(i);
                synchronized (task) {
                    if (task.executeTimeMillis > now) {
                        next = Math.min(next, task.executeTimeMillis);
                        continue;
                    }
                    if (task.repeatCount == 0) {
                        task.timer = null;
                        tasks.h(i--);
                    } else {
                        task.executeTimeMillis = now + task.intervalMillis;
                        next = Math.min(next, task.executeTimeMillis);
                        if (task.repeatCount > 0) task.repeatCount--;
                    }
                    due.a(task);
                }
            }
        }
        for (int i = 0; i < due.f; i++) due.get(i).run();
        if (next != Long.MAX_VALUE) handler.postAtTime(tick, next);
    }

    /** Timer.Task: run() is called when the task is due. */
    public abstract static class Task implements Runnable {
        public long executeTimeMillis, intervalMillis;
        public int repeatCount;
        /** the timer it is scheduled on, or null */
        public volatile j0_2 timer;

        public void cancel() {
            j0_2 timer = this.timer;
            if (timer == null) return;
            synchronized (timer) {
                synchronized (this) {
                    executeTimeMillis = 0;
                    this.timer = null;
                    for (int i = 0; i < timer.tasks.f; i++) {
                        if (timer.tasks.get(i) == this) {
                            timer.tasks.h(i);
                            break;
                        }
                    }
                }
            }
        }
    }
}
