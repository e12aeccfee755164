// Stand-in for Firebase datatransport's DefaultScheduler under the name app.ads.inmobi.DispatchTask uses (shrunk
// package name; nothing is sent here): its logger, backend registry and guard; no backend is registered.
package scheduling;

import com.google.android.datatransport.runtime.EventInternal;

import java.util.logging.Logger;

import synchronization.SynchronizationGuard;

public class ScrollStateListener {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");

    public interface TransportBackend {
        EventInternal prepareEvent(EventInternal event);
    }

    public interface BackendRegistry {
        TransportBackend get(String backendName);
    }

    public BackendRegistry backendRegistry = backendName -> null;
    public SynchronizationGuard guard;
}
