// Stand-in for Firebase datatransport's work scheduler (shrunk package name; nothing is scheduled here): the event store app.util3.CallbackAdapter reads in its critical section, and schedule, which ads.nativead.PangleTask's retry calls (no-op).
package scheduling;

import persistence.SQLiteEventStore;

public class WorkScheduler {
    public SQLiteEventStore store;

    public void schedule(events.EventContext context, int attempt) {
    }
}
