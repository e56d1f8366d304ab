/*
 * Runnable that reads a work spec for the stored id through the database's n() and i(). If the
 * spec is found and its b() check passes, it takes the dispatcher's lock g. Under that lock it
 * puts the spec into j by id, adds it to k, and passes the whole of k to l.c. A null spec or a
 * failed check returns without taking the lock.
 */
package foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import h1.q_2;
import h1.r_2;
import h1.s_2;

// Looks up the WorkSpec by id and, when it qualifies, starts tracking it.
public final class ForegroundInfoUpdater implements Runnable {
    public final SystemForegroundDispatcher tracker;
    public final WorkDatabase database;
    public final String workSpecId;

    public ForegroundInfoUpdater(SystemForegroundDispatcher tracker, WorkDatabase database, String workSpecId) {
        this.tracker = tracker;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        r_2 workSpecDao = database.n();
        q_2 workSpec = ((s_2) workSpecDao).i(workSpecId);

        if (workSpec == null || !workSpec.b()) {
            return;
        }
        synchronized (tracker.g) {
            tracker.j.put(workSpecId, workSpec);
            tracker.k.add(workSpec);
            tracker.l.c(tracker.k);
        }
    }
}
