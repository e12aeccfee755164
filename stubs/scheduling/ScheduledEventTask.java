// Stand-in for Firebase datatransport's scheduler step that stores an event for upload (shrunk name; the event
// store keeps nothing here): a critical section that stores nothing.
package scheduling;

import com.google.android.datatransport.runtime.EventInternal;

import events.EventContext;
import synchronization.SynchronizationGuard;

public class ScheduledEventTask implements SynchronizationGuard.CriticalSection {
    public final ScrollStateListener scheduler;
    public final EventContext context;
    public final EventInternal event;

    public ScheduledEventTask(ScrollStateListener scheduler, EventContext context, EventInternal event) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object fetchData() {
        return null;
    }
}
