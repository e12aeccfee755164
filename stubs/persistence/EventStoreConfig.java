// Stand-in for Firebase datatransport's EventStoreConfig (shrunk member name): called members only; loads nothing.
package persistence;

public class EventStoreConfig {
    public int loadBatchSize() {
        return 0;
    }
}
