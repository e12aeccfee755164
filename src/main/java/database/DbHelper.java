/*
 * Opens the version-1 SQLite database "r3_docs.db" and creates its single documents table on first
 * open, one row per unique file path.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLite store of the documents seen on the device, with their recent and favorite marks. */
public class DbHelper extends SQLiteOpenHelper {
    public static final String TABLE = "doc_files";

    public DbHelper(Context context) {
        super(context, "r3_docs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE path lets DbStore find a row by path, and the mark columns default to 0, so a
        // new row is neither favorite, recent nor damaged.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE NOT NULL,"
                + " name TEXT, size INTEGER, mime INTEGER, create_date INTEGER, modify_date INTEGER,"
                + " favorite INTEGER DEFAULT 0, favorite_date INTEGER DEFAULT 0,"
                + " recent INTEGER DEFAULT 0, recent_date INTEGER DEFAULT 0, damage INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
