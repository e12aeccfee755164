// Stand-in for Firebase datatransport's synchronization guard (shrunk package name): the critical-section type, and
// runCriticalSection, which runs the section at once (no database lock here).
package synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object fetchData();
    }

    default Object runCriticalSection(CriticalSection section) {
        return section.fetchData();
    }
}
