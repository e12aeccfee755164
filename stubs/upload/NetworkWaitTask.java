// Stand-in for Firebase datatransport's uploader step taken when there is no network (shrunk package name):
// a critical section that asks the work scheduler for the next attempt, as PangleTask's own retry does.
package upload;

import events.EventContext;
import scheduling.Uploader;
import synchronization.SynchronizationGuard;

public class NetworkWaitTask implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final EventContext context;
    public final int attempt;

    public NetworkWaitTask(Uploader uploader, EventContext context, int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object fetchData() {
        uploader.retry.schedule(context, attempt + 1);
        return null;
    }
}
