// Stand-in for Firebase datatransport's event store interface (shrunk package name): called members only.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import events.EventContext;

import java.util.ArrayList;
import java.util.List;

public interface EventStore {
    int cleanUp();

    interface Function {
        Object apply(Object input);
    }

    final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    default EventStoreConfig getConfig() {
        return new EventStoreConfig();
    }

    /**
     * Always empty here, whereas Firebase's SQLite event store queries its database for the
     * context's events.
     */
    default List<PersistedEvent> loadEvents(SQLiteDatabase database, EventContext context, int limit) {
        return new ArrayList<>();
    }

    static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
