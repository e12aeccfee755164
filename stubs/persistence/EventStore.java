// Stand-in for Firebase datatransport's event store interface (shrunk package name): called members only.
package persistence;

public interface EventStore {
    int cleanUp();
}
