/*
 * Reads and writes the documents table through one shared store. Every database call first goes
 * through initialize, which binds the helper to the current application context. Rows map to and
 * from R3DocxFileInfo field by field. Writes are synchronized on the store. insertFile upserts by
 * path and keeps the stored marks, and updateFile falls back to it when the info has a negative
 * id.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** The documents table (recent / favorite marks) read and written through {@link DbHelper}. */
public final class DbStore {
    /**
     * The field is volatile so the double-checked lock in getInstance publishes a fully built
     * store.
     */
    private static volatile DbStore instance;
    private DbHelper helper;
    private Context appContext;

    public static DbStore getInstance() {
        if (instance == null) {
            synchronized (DbStore.class) {
                if (instance == null) instance = new DbStore();
            }
        }
        return instance;
    }

    /** Opens a web page (the privacy policy) in the browser. */
    public static void openPage(Context context, String url) {
        // When no app can show the page, the ActivityNotFoundException is printed and not thrown.
        try {
            context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        // The helper is rebuilt when none exists yet or the application context has changed, so
        // db() can rely on helper being set.
        if (helper == null || appContext != app) {
            appContext = app;
            helper = new DbHelper(app);
        }
    }

    private SQLiteDatabase db(Context context) {
        initialize(context);
        // SQLiteOpenHelper hands back its already open database after the first call.
        return helper.getWritableDatabase();
    }

    /**
     * Covers every column but _id, storing booleans as 1 or 0 to match the INTEGER flag columns.
     */
    private static ContentValues values(R3DocxFileInfo info) {
        ContentValues v = new ContentValues();
        v.put("path", info.getFilePath());
        v.put("name", info.getFileName());
        v.put("size", info.getFileSize());
        v.put("mime", info.getMimeType());
        v.put("create_date", info.getCreateDate());
        v.put("modify_date", info.getModifyDate());
        v.put("favorite", info.isFavorite() ? 1 : 0);
        v.put("favorite_date", info.getFavoriteData());
        v.put("recent", info.isRecent() ? 1 : 0);
        v.put("recent_date", info.getRecentData());
        v.put("damage", info.isDamage() ? 1 : 0);
        return v;
    }

    /**
     * Any non-zero flag reads as true, and a missing column throws from getColumnIndexOrThrow.
     */
    private static R3DocxFileInfo read(Cursor c) {
        R3DocxFileInfo info = new R3DocxFileInfo();
        info.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
        info.setFilePath(c.getString(c.getColumnIndexOrThrow("path")));
        info.setFileName(c.getString(c.getColumnIndexOrThrow("name")));
        info.setFileSize(c.getLong(c.getColumnIndexOrThrow("size")));
        info.setMimeType(c.getInt(c.getColumnIndexOrThrow("mime")));
        info.setCreateDate(c.getLong(c.getColumnIndexOrThrow("create_date")));
        info.setModifyDate(c.getLong(c.getColumnIndexOrThrow("modify_date")));
        info.setFavorite(c.getInt(c.getColumnIndexOrThrow("favorite")) != 0);
        info.setFavoriteData(c.getLong(c.getColumnIndexOrThrow("favorite_date")));
        info.setRecent(c.getInt(c.getColumnIndexOrThrow("recent")) != 0);
        info.setRecentData(c.getLong(c.getColumnIndexOrThrow("recent_date")));
        info.setDamage(c.getInt(c.getColumnIndexOrThrow("damage")) != 0);
        return info;
    }

    /**
     * Returns a new list, empty when nothing matches; try-with-resources closes the cursor even if
     * a row read throws.
     */
    private ArrayList<R3DocxFileInfo> query(Context context, String where, String[] args) {
        ArrayList<R3DocxFileInfo> out = new ArrayList<>();
        try (Cursor c = db(context).query(DbHelper.TABLE, null, where, args, null, null, null)) {
            while (c.moveToNext()) out.add(read(c));
        }
        return out;
    }

    /** Inserts the file, or refreshes its name/size/dates when the path is known; sets its id. */
    public synchronized void insertFile(Context context, R3DocxFileInfo info) {
        // The path is looked up first because the UNIQUE path column rejects a second row with the
        // same path.
        R3DocxFileInfo old = queryFileByPath(context, info.getFilePath());
        if (old == null) {
            // insert returns the new row id, or -1 when the row can't be written, and that value
            // becomes the info's id.
            info.setId(db(context).insert(DbHelper.TABLE, null, values(info)));
        } else {
            // Only name, size, mime and modification date are refreshed; the stored path, creation
            // date and marks stay.
            ContentValues v = new ContentValues();
            v.put("name", info.getFileName());
            v.put("size", info.getFileSize());
            v.put("mime", info.getMimeType());
            v.put("modify_date", info.getModifyDate());
            db(context).update(DbHelper.TABLE, v, "_id = ?", new String[]{String.valueOf(old.getId())});
            // The caller's info takes the stored id and marks, so a fresh scan result doesn't
            // clear a file's favorite or recent state.
            info.setId(old.getId());
            info.setFavorite(old.isFavorite());
            info.setFavoriteData(old.getFavoriteData());
            info.setRecent(old.isRecent());
            info.setRecentData(old.getRecentData());
        }
    }

    public synchronized void insertFiles(Context context, List<R3DocxFileInfo> files) {
        SQLiteDatabase db = db(context);
        // The whole list runs in one transaction that is marked successful only if the loop
        // finishes, so an exception rolls every row back; the nested synchronized insertFile calls
        // re-enter the same monitor.
        db.beginTransaction();
        try {
            for (R3DocxFileInfo f : files) insertFile(context, f);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<R3DocxFileInfo> queryAllFiles(Context context) {
        return query(context, null, null);
    }

    public R3DocxFileInfo queryFileByPath(Context context, String path) {
        // A null path returns null without touching the database; the UNIQUE path allows at most
        // one match.
        if (path == null) return null;
        ArrayList<R3DocxFileInfo> l = query(context, "path = ?", new String[]{path});
        return l.isEmpty() ? null : l.get(0);
    }

    public ArrayList<R3DocxFileInfo> queryFilesByPaths(Context context, List<String> paths) {
        ArrayList<R3DocxFileInfo> out = new ArrayList<>();
        // Runs one query per path and skips paths with no row, so the result keeps input order but
        // can be shorter than the input.
        for (String p : paths) {
            R3DocxFileInfo f = queryFileByPath(context, p);
            if (f != null) out.add(f);
        }
        return out;
    }

    /** Writes every column of the file's row (found by id, else by path). */
    public synchronized void updateFile(Context context, R3DocxFileInfo info) {
        // An id of 0 or more overwrites that row's columns (id 5 rewrites row 5); a negative id
        // such as -1 goes through the upsert by path.
        if (info.getId() >= 0) {
            db(context).update(DbHelper.TABLE, values(info), "_id = ?", new String[]{String.valueOf(info.getId())});
        } else {
            insertFile(context, info);
        }
    }

    public static void updateFileInfo(Context context, R3DocxFileInfo info) {
        getInstance().updateFile(context, info);
    }

    public synchronized void deleteFiles(Context context, List<R3DocxFileInfo> files) {
        for (R3DocxFileInfo f : files) {
            // Deletes by path, not id, so infos that never got an id are still removed; an unknown
            // path deletes nothing.
            db(context).delete(DbHelper.TABLE, "path = ?", new String[]{f.getFilePath()});
        }
    }

    // Names the record tasks (app.recentfiles.FileRecord*) use for the same store.
    public void insert(Context context, R3DocxFileInfo info) {
        insertFile(context, info);
    }

    public void update(Context context, R3DocxFileInfo info) {
        updateFile(context, info);
    }

    public void save(Context context, R3DocxFileInfo info) {
        updateFile(context, info);
    }

    public R3DocxFileInfo findByPath(Context context, String path) {
        return queryFileByPath(context, path);
    }

    public ArrayList<R3DocxFileInfo> loadAll(Context context) {
        return queryAllFiles(context);
    }
}
