/*
 * Stores one file record in the database and adds the stored copy to the manager's list, with
 * start and loaded callbacks around the work. It inserts the record, reads it back by path to get
 * the stored form, and keeps the caller's page count on it. It then passes a one-element list to
 * the manager. On any exception the list stays empty, and the callback is still told the load
 * finished.
 */
package app.recentfiles;

import android.content.Context;

import java.util.ArrayList;

import database.DbStore;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.convert.ConvertResultCallback;

public final class FileInfoRefresher implements Runnable {
    public final RecentFileManager.FileListCallback callback;
    public final Context context;
    public final R3DocxFileInfo fileInfo;
    public final FileListManager manager;

    public FileInfoRefresher(FileListManager recentFileManager, ConvertResultCallback convertResultCallback, Context context, R3DocxFileInfo r3DocxFileInfo) {
        this.manager = recentFileManager;
        this.callback = convertResultCallback;
        this.context = context;
        this.fileInfo = r3DocxFileInfo;
    }

    @Override
    public final void run() {
        FileListManager recentFileManager = this.manager;
        Context context2 = this.context;
        R3DocxFileInfo r3DocxFileInfo = this.fileInfo;
        RecentFileManager.FileListCallback fileListCallback = this.callback;
        fileListCallback.onRefreshStarted();
        ArrayList arrayList = new ArrayList();
        try {
            DbStore.getInstance().insert(context2, r3DocxFileInfo);
            R3DocxFileInfo storedInfo = DbStore.getInstance().findByPath(context2, r3DocxFileInfo.getFilePath());
            // Falls back to the passed record when the lookup by path returns nothing.
            if (storedInfo == null) {
                storedInfo = r3DocxFileInfo;
            }
            // The page count is taken from the passed record rather than from the stored copy.
            storedInfo.setPageCount(r3DocxFileInfo.getPageCount());
            arrayList.add(storedInfo);
            FileListManager.addFiles(recentFileManager, arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so after onRefreshStarted the caller always gets this call, with
        // either one record or none.
        fileListCallback.onFilesLoaded(arrayList);
    }
}
