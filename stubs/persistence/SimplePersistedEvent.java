// Stand-in for Firebase datatransport's AutoValue PersistedEvent (shrunk name): holds what it is given.
package persistence;

import com.google.android.datatransport.runtime.EventInternal;

import events.EventContext;

public final class SimplePersistedEvent extends PersistedEvent {
    private final long id;
    private final EventContext context;
    private final EventInternal event;

    /**
     * Keeps nulls, unlike Firebase's AutoValue class, which throws NullPointerException on a null
     * context or event.
     */
    public SimplePersistedEvent(long id, EventContext context, EventInternal event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public long id() {
        return id;
    }

    @Override
    public EventContext context() {
        return context;
    }

    @Override
    public EventInternal event() {
        return event;
    }
}
