// Stand-in for Firebase datatransport's uploader (shrunk package name; nothing uploads here): the metrics store
// whose reset app.callbacks.CallbackAdapter runs as the uploader's critical section, and the members
// ads.nativead.PangleTask's upload attempt reads (guard, event store, context, work scheduler, the upload step).
package scheduling;

import android.content.Context;

import events.EventContext;
import persistence.EventStore;
import synchronization.SynchronizationGuard;

public class Uploader {
    public interface MetricsStore {
        void reset();
    }

    public MetricsStore store;

    public SynchronizationGuard callbacks;
    public EventStore config;
    public Context context;
    public WorkScheduler retry;

    /** The upload of the context's events; no backend sends anything here. */
    public void processRequest(EventContext context, int attempt) {
    }
}
