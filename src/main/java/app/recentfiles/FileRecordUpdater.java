/*
 * Saves one file record. A new row is inserted when the id is -1; otherwise the existing row,
 * matched by id, is rewritten directly through SQLiteDatabase. The update writes only five values
 * from the record (name, path, size, modify date and create date), so other fields on the record
 * are not part of this update. Failures on the update are printed and swallowed, and the helper
 * and database handle are closed in finally.
 */
package app.recentfiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.crypto.StringDecoder;
import database.DbHelper;
import database.DbStore;
import app.log.Logger2;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class FileRecordUpdater implements Runnable {
    public final R3DocxFileInfo fileInfo;
    public final Context context;

    public FileRecordUpdater(Context context, R3DocxFileInfo r3DocxFileInfo) {
        this.fileInfo = r3DocxFileInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        R3DocxFileInfo r3DocxFileInfo = this.fileInfo;
        Context context2 = this.context;
        // A record that was never stored has id -1 and goes through DbStore.insert, returning
        // early.
        if (r3DocxFileInfo.getId() == -1) {
            DbStore.getInstance().insert(context2, r3DocxFileInfo);
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            r3DocxFileInfo.isRecent();
            StringDecoder.decode("", "");
            r3DocxFileInfo.isFavorite();
            Logger2.logEmpty();
            return;
        }
        DbStore.getInstance();
        DbHelper dbHelper = null;
        SQLiteDatabase sQLiteDatabase = null;
        try {
            dbHelper = new DbHelper(context2);
            sQLiteDatabase = dbHelper.getWritableDatabase();
            // Size and both dates are boxed as Long because ContentValues holds object values.
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode("", ""), r3DocxFileInfo.getFileName());
            contentValues.put(StringDecoder.decode("", ""), r3DocxFileInfo.getFilePath());
            contentValues.put(StringDecoder.decode("", ""), Long.valueOf(r3DocxFileInfo.getFileSize()));
            contentValues.put(StringDecoder.decode("", ""), Long.valueOf(r3DocxFileInfo.getModifyDate()));
            contentValues.put(StringDecoder.decode("", ""), Long.valueOf(r3DocxFileInfo.getCreateDate()));
            // The where clause is a prefix joined with the numeric id, so id 12 appends 12. No
            // selection arguments are passed.
            sQLiteDatabase.update(StringDecoder.decode("", ""), contentValues,
                    StringDecoder.decode("", "") + r3DocxFileInfo.getId(), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The helper is closed before the database handle; the isOpen check keeps the handle
            // from being closed twice.
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
                sQLiteDatabase.close();
            }
        }
        // The values returned by the calls below are not used.
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        r3DocxFileInfo.isRecent();
        StringDecoder.decode("", "");
        r3DocxFileInfo.isFavorite();
        Logger2.logEmpty();
    }
}
