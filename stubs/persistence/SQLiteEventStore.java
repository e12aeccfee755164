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

    /** app.util3.CallbackAdapter's event-store roles; no database here. */
    public static Long getContextId(android.database.sqlite.SQLiteDatabase db, events.EventContext context) {
        return null;
    }

    public android.database.sqlite.SQLiteDatabase getDb() {
        return null;
    }

    public static Object tryWithCursor(android.database.Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object lookUp(events.EventContext context) {
        return null;
    }
}
