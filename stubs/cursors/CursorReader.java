// Stand-in for Firebase datatransport's merged cursor readers (shrunk package name): kind 2, the one app.util3.CallbackAdapter uses, tells whether the cursor has a row.
package cursors;

import android.database.Cursor;
import persistence.SQLiteEventStore;

public final class CursorReader implements SQLiteEventStore.Function {
    private final int kind;

    public CursorReader(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return ((Cursor) input).moveToNext();
    }
}
