// Stand-in for Firebase datatransport's TransportContext (shrunk name; nothing sends here): the members a_2.kt and app.ads.inmobi.DispatchTask call; app.util3.CallbackAdapter passes it on.
package events;

import com.google.android.datatransport.Priority;

public class EventContext {
    private final Priority priority;

    public EventContext(Priority priority) {
        this.priority = priority;
    }

    public Priority priority() {
        return priority;
    }

    public EventContext withPriority(Priority priority) {
        return new EventContext(priority);
    }

    /** No transport backend is named here. */
    public String getBackendName() {
        return "";
    }
}
