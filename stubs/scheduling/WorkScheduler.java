// Stand-in for Firebase datatransport's work scheduler (shrunk package name; nothing is scheduled here): only the event store app.util3.CallbackAdapter reads in its critical section.
package scheduling;

import persistence.SQLiteEventStore;

public class WorkScheduler {
    public SQLiteEventStore store;
}
