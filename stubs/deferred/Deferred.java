// Stand-in for Firebase's Deferred component (shrunk package name): the handler type only.
package deferred;

public interface Deferred {
    interface DeferredHandler {
        void onCrashDataReady(ListenerConfig provider);
    }
}
