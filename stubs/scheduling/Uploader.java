// Stand-in for Firebase datatransport's uploader (shrunk package name; nothing uploads here): only the metrics store
// whose reset app.callbacks.CallbackAdapter runs as the uploader's critical section.
package scheduling;

public class Uploader {
    public interface MetricsStore {
        void reset();
    }

    public MetricsStore store;
}
