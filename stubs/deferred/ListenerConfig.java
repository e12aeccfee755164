// Stand-in for Firebase's component Provider (shrunk name): get() only.
package deferred;

public interface ListenerConfig {
    Object get();
}
