// Stand-in for Firebase datatransport's PersistedEvent (shrunk member names): called members only.
package persistence;

import com.google.android.datatransport.runtime.EventInternal;

import events.EventContext;

public abstract class PersistedEvent {
    public abstract long id();

    public abstract EventContext context();

    public abstract EventInternal event();
}
