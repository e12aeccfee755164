/*
 * Deletes a batch of files from storage and removes their records from the database and from the
 * manager's lists. For each record it tries a direct file delete and then the document tree; if
 * both fail, that record is left untouched. A record whose file is already gone, or was just
 * removed, has its row deleted by id and is dropped from the main, recent and favorite lists
 * before the per-file listener fires. After the loop the listener gets one completion call, and
 * the media scanner is given every path that was actually deleted.
 */
package app.recentfiles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import app.crypto.StringDecoder;
import aj.FileDeleteListener;
import app.share.AppUtils;
import database.DbHelper;
import database.DbStore;
import app.log.Logger2;
import app.storage.doc.DocumentNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class FileDeleter implements Runnable {
    public final Context context;
    public final ArrayList files;
    public final FileDeleteListener listener;
    public final FileListManager manager;

    public FileDeleter(FileListManager recentFileManager, ArrayList arrayList, Context context, FileDeleteListener fileDeleteListener) {
        this.manager = recentFileManager;
        this.files = arrayList;
        this.context = context;
        this.listener = fileDeleteListener;
    }

    @Override
    public final void run() {
        FileListManager recentFileManager = this.manager;
        Context context2 = this.context;
        FileDeleteListener fileDeleteListener = this.listener;
        // Collects the absolute paths of files removed from disk in this run; only these go to the
        // media scanner at the end.
        ArrayList scannedPaths = new ArrayList();
        Iterator it = this.files.iterator();
        while (it.hasNext()) {
            R3DocxFileInfo info = (R3DocxFileInfo) it.next();
            File file = new File(info.getFilePath());
            // A path that no longer exists skips the delete and scan steps but still falls through
            // to removing the row and the list entries.
            if (file.exists()) {
                // Fall back to the document tree when the direct delete fails; a file that neither removes is kept
                if (!file.delete()) {
                    DocumentNode documentFile = AppUtils.findDocumentFile(context2, file);
                    boolean deleted = false;
                    if (documentFile != null) {
                        try {
                            deleted = documentFile.delete();
                        } catch (SecurityException unused) {
                        }
                    }
                    if (!deleted) {
                        continue; // the file is still there, so its record and row stay
                    }
                }
                String message = StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                Logger2.checkTagged(message);
                scannedPaths.add(file.getAbsolutePath());
                if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                    // Stored in lowercase, so the manager records the path as excluded regardless
                    // of letter case.
                    recentFileManager.excludedPaths.add(file.getAbsolutePath().toLowerCase());
                }
            }
            DbStore.getInstance();
            DbHelper dbHelper = null;
            SQLiteDatabase sQLiteDatabase = null;
            try {
                // A fresh helper is opened for each record and closed in finally. A failure on one
                // row is printed, and the loop still goes on to the list cleanup.
                dbHelper = new DbHelper(context2);
                sQLiteDatabase = dbHelper.getWritableDatabase();
                sQLiteDatabase.delete(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + info.getId(), null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
                if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
                    sQLiteDatabase.close();
                }
            }
            // The remove calls use equals; removing a record that a list does not hold leaves that
            // list unchanged.
            recentFileManager.fileList.remove(info);
            recentFileManager.recentFiles.remove(info);
            recentFileManager.favoriteFiles.remove(info);
            if (fileDeleteListener != null) {
                fileDeleteListener.onFileDeleted(info);
            }
        }
        // Fires once after the loop, even when the batch is empty or some files could not be
        // deleted.
        if (fileDeleteListener != null) {
            fileDeleteListener.onAllDeleted();
        }
        String[] strArr = (String[]) scannedPaths.toArray(new String[scannedPaths.size()]);
        if (strArr != null && strArr.length > 0) {
            // The scan lets the media store notice the removed paths; no callback is passed, so
            // the run does not wait for the scan to finish.
            MediaScannerConnection.scanFile(context2, strArr, null, null);
        }
    }
}
