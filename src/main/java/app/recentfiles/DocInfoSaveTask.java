/*
 * Writes one document's encrypted flag and decoded modify date to the database. A record whose id
 * is -1 goes through DbStore.save. A record with any other id is changed in place with a direct
 * SQL update, keyed by that id.
 */
package app.recentfiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.crypto.StringDecoder;
import app.log.Logger2;
import database.DbHelper;
import database.DbStore;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class DocInfoSaveTask implements Runnable {
   public final Context context;
   public final R3DocxFileInfo info;

   public DocInfoSaveTask(Context context, R3DocxFileInfo info) {
      this.info = info;
      this.context = context;
   }

   public void run() {
      // An id of -1 marks a record with no database row yet, so a full save is used instead of an
      // update.
      if (this.info.getId() == -1L) {
         DbStore.getInstance().save(this.context, this.info);
         StringDecoder.decode("", "");
         StringDecoder.decode("", "");
         this.info.isEncrypted();
         StringDecoder.decode("", "");
         this.info.getDecodeModifyDate();
         Logger2.logEmpty();
      } else {
         DbStore.getInstance();
         DbHelper helper = null;
         SQLiteDatabase database = null;
         try {
            // The helper and database are opened on each run and closed in the finally block, so
            // no connection outlives this task.
            helper = new DbHelper(this.context);
            database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Only these two columns change; the other stored fields of the row keep their values.
            values.put(StringDecoder.decode("", ""), Boolean.valueOf(this.info.isEncrypted()));
            values.put(StringDecoder.decode("", ""), Long.valueOf(this.info.getDecodeModifyDate()));
            // The where clause is a decoded prefix with the numeric id appended, so the update
            // touches only rows matching that id.
            database.update(StringDecoder.decode("", ""), values,
                  StringDecoder.decode("", "") + this.info.getId(), null);
         } catch (Exception e) {
            // A failed update is printed and not rethrown, so the caller cannot tell it failed.
            e.printStackTrace();
         } finally {
            if (helper != null) {
               helper.close();
            }
            // The database is closed only if it was opened and is still open after helper.close().
            if (database != null && database.isOpen()) {
               database.close();
            }
         }
         StringDecoder.decode("", "");
         StringDecoder.decode("", "");
         this.info.isEncrypted();
         StringDecoder.decode("", "");
         this.info.getDecodeModifyDate();
         Logger2.logEmpty();
      }

   }
}
