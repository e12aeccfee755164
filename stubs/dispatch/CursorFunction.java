// Stand-in for Firebase datatransport's merged SQLiteEventStore cursor lambdas (shrunk name); kind 4 reads the
// event_metadata rows (event_id, name, value) into the map it is given; other kinds are no-ops.
package dispatch;

import android.database.Cursor;

import persistence.EventStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CursorFunction implements EventStore.Function {
    private final Object target;
    private final int kind;

    public CursorFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object input) {
        if (kind != 4) {
            return null;
        }
        Map<Long, Set<EventStore.Metadata>> map = (Map<Long, Set<EventStore.Metadata>>) target;
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set<EventStore.Metadata> set = map.get(id);
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
