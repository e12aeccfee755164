/*
 * Reloads the manager's file lists from the database. It reads all stored records and removes,
 * from both the loaded list and the database, every non-null record whose path no longer exists on
 * disk. It then clears the main list and the shared processedPaths set and adds the remaining
 * records back through FileListManager.addFiles. The favorite list is rebuilt from a copy of the
 * refreshed main list. Any exception is reported to Crashlytics, and the completion callback runs
 * in finally, so it fires whether or not the reload succeeded.
 */
package app.recentfiles;

import app.crypto.StringDecoder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import database.DbStore;
import app.log.Logger2;
import callbacks.CompletionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class FileListReloader implements Runnable {
    public final CompletionCallback listener;
    public final FileListManager manager;

    public FileListReloader(FileListManager recentFileManager, CompletionCallback completionCallback) {
        this.manager = recentFileManager;
        this.listener = completionCallback;
    }

    @Override
    public final void run() {
        FileListManager recentFileManager = this.manager;
        CompletionCallback completionCallback = this.listener;
        try {
            System.currentTimeMillis();
            String message = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            Logger2.log(message);
            ArrayList storedFiles = DbStore.getInstance().loadAll(recentFileManager.context);
            String message2 = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            storedFiles.size();
            Logger2.log(message2);
            String message3 = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            System.currentTimeMillis();
            Logger2.log(message3);
            ListIterator listIterator = storedFiles.listIterator();
            ArrayList arrayList = new ArrayList();
            while (listIterator.hasNext()) {
                R3DocxFileInfo r3DocxFileInfo = (R3DocxFileInfo) listIterator.next();
                // Null entries are not collected for removal; only records whose file is missing
                // are.
                if (!(r3DocxFileInfo == null || new File(r3DocxFileInfo.getFilePath()).exists())) {
                    arrayList.add(r3DocxFileInfo);
                }
            }
            // Drop records whose files no longer exist on disk
            if (!arrayList.isEmpty()) {
                // removeAll uses equals, so every entry equal to a missing record is dropped from
                // the loaded list before it is added back.
                storedFiles.removeAll(arrayList);
                DbStore.getInstance().deleteFiles(recentFileManager.context, arrayList);
            }
            recentFileManager.fileList.clear();
            // processedPaths is reached through the class, so clearing it affects every
            // FileListManager. It is cleared along with fileList before addFiles runs.
            FileListManager.processedPaths.clear();
            FileListManager.addFiles(recentFileManager, storedFiles);
            String message4 = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            System.currentTimeMillis();
            Logger2.log(message4);
            // Favorites are rebuilt after addFiles, so they reflect only the records fileList now
            // holds. Looping over a copy keeps the loop independent of later changes to fileList.
            recentFileManager.favoriteFiles.clear();
            ArrayList arrayList2 = new ArrayList();
            arrayList2.addAll(recentFileManager.fileList);
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                R3DocxFileInfo r3DocxFileInfo2 = (R3DocxFileInfo) it.next();
                if (r3DocxFileInfo2.isFavorite()) {
                    recentFileManager.favoriteFiles.add(r3DocxFileInfo2);
                }
            }
        } catch (Exception e) {
            // The exception is recorded rather than rethrown, so the caller sees only onComplete.
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            if (completionCallback != null) {
                completionCallback.onComplete();
            }
        }
    }
}
