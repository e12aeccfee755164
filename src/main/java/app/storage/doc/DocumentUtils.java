/*
 * Helpers for reading document metadata through a ContentResolver.
 */
package app.storage.doc;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public final class DocumentUtils {
   /**
    * Runtime exceptions from close propagate; any other exception is silently dropped.
    */
   public static void closeQuietly(Cursor cursor) {
      if(cursor != null) {
         try {
            cursor.close();
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            ;
         }
      }

   }

   /**
    * Returns the display name from the first row, or null if there is no row, the value is null,
    * or the query fails. A null cursor makes moveToFirst throw, which the catch turns into a null
    * result.
    */
   public static String getDisplayName(Context context, Uri uri) {
        final ContentResolver resolver = context.getContentResolver();
        String name = null;
        Cursor cursor = null;
        try {
        	 cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch(Exception e) {
           e.toString();
        } finally {
           closeQuietly(cursor);
        }

        return name;
    }
}
