// Stand-in for Firebase datatransport's synchronization guard (shrunk package name): the critical-section type only.
package synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object fetchData();
    }
}
