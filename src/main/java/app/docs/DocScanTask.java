/*
 * Queries MediaStore's external files table for office documents and plain text with a non-zero
 * size, newest modification first, and turns each row into a DocItem handed to the shared
 * DocScanner's listener. The row loop checks the scanner's cancelled flag before each row. On
 * normal end, on an Exception and on any other Throwable, the cursor is closed, onScanComplete is
 * called if a listener is set, and the static scanning flag is cleared.
 */
package app.docs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

public final class DocScanTask implements Runnable {
    public final DocScanner state;
    public final Context context;

    public DocScanTask(DocScanner scanner, Context context) {
        this.state = scanner;
        this.context = context;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        System.currentTimeMillis();
        try {
            ContentResolver cr = context.getContentResolver();
            // Eight extensions, one for each ? in the selection below and in the same order, so
            // the array length and the placeholder count must stay equal.
            String[] mimeTypes = new String[8];
            mimeTypes[0] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            mimeTypes[1] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
            mimeTypes[2] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
            mimeTypes[3] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
            mimeTypes[4] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");
            mimeTypes[5] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt");
            mimeTypes[6] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx");
            mimeTypes[6+1] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
            // The selection ORs the eight MIME types and drops zero-size rows, and the sort order
            // puts the most recently modified file first.
            cursor = cr.query(MediaStore.Files.getContentUri("external"), new String[]{"_data", "date_modified", "date_added", "_size", "_id", "title", "mime_type", "bucket_display_name"}, "(mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?) AND _size > 0", mimeTypes, "date_modified DESC");
            if (cursor != null && cursor.getCount() > 0 && state.listener != null) {
                state.listener.getClass();
            }
            if (cursor != null) {
                // getColumnIndexOrThrow throws if a projected column is absent, which lands in the
                // Exception branch and still runs the cleanup.
                int dataIndex = cursor.getColumnIndexOrThrow("_data");
                int modifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
                int addedIndex = cursor.getColumnIndexOrThrow("date_added");
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
                int folderIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
                // cancelled is volatile, so a cancel set from another thread stops the loop before
                // the next row is read; items already delivered stay delivered.
                while (cursor.moveToNext() && !state.cancelled) {
                    String path = cursor.getString(dataIndex);
                    long dateModified = cursor.getLong(modifiedIndex);
                    long dateAdded = cursor.getLong(addedIndex);
                    path.toLowerCase();
                    long id = cursor.getLong(idIndex);
                    long size = cursor.getLong(sizeIndex);
                    String strTitle = cursor.getString(titleIndex);
                    String mimeType = cursor.getString(mimeTypeIndex);
                    String folderName = cursor.getString(folderIndex);

                    DocItem docItem = new DocItem();
                    docItem.path = path;
                    docItem.size = size;
                    // MediaStore dates are in seconds
                    docItem.added = dateAdded * 1000L;
                    // A modified time earlier than the added time is replaced by the added time:
                    // added 1000 s and modified 900 s give modified 1,000,000 ms, while modified
                    // 1200 s gives 1,200,000 ms.
                    if (dateModified < dateAdded) {
                        docItem.modified = docItem.added;
                    } else {
                        docItem.modified = dateModified * 1000L;
                    }
                    docItem.id = id;
                    // Listener is read once so the check and the call see the same reference.
                    MediaScanListener listener = state.listener;
                    if (listener != null) {
                        listener.onFileScanned(docItem);
                    }
                }
            }
        }
        catch (Exception e) {
            // An Exception is printed, then the same cleanup as the normal path runs and run
            // returns without rethrowing, so the listener still receives onScanComplete after a
            // failure.
            e.printStackTrace();

            System.currentTimeMillis();
            if (cursor != null) {
                cursor.close();
            }
            MediaScanListener listener = state.listener;
            if (listener != null) {
                listener.onScanComplete();
            }
            DocScanner.scanning = false;
            return;
        }
        catch (Throwable finalThrowable) {
            // Errors and other non-Exception throwables get the same cleanup and are then rethrown
            // to the caller of run.
            System.currentTimeMillis();
            if (cursor != null) {
                cursor.close();
            }
            MediaScanListener listener = state.listener;
            if (listener != null) {
                listener.onScanComplete();
            }
            DocScanner.scanning = false;
            throw finalThrowable;
        }
        // Normal end: close the cursor, signal completion to the current listener and reset the
        // static scanning flag.
        System.currentTimeMillis();
            if (cursor != null) {
                cursor.close();
            }
            MediaScanListener listener = state.listener;
            if (listener != null) {
                listener.onScanComplete();
            }
            DocScanner.scanning = false;
    }
}
