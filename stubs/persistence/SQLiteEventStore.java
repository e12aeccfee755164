// Stand-in for Firebase datatransport's SQLite event store (shrunk package name): only the members the program's merged callback names.
package persistence;

import encoding.Encoding;

public class SQLiteEventStore implements EventStore {
    public static final Encoding ENCODING = new Encoding("proto");

    public interface Function {
        Object apply(Object input);
    }

    public void recordLogEventDropped(int count, com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason reason, String logSource) {
    }

    @Override
    public int cleanUp() {
        return 0;
    }
}
