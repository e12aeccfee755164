/*
 * Runnable that copies the manager's favoriteFiles and keeps the entries with mime type 2 whose
 * isFavorite() is true. It orders them with FileListManager.sortByOrder(102, ...) and passes the
 * list, together with the caller's tag, to the callback.
 */
package app.recentfiles;

import java.util.ArrayList;
import java.util.Iterator;

import callback.FileResultCallback;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class FavoriteDocsTask implements Runnable {
    public final FileListManager manager;
    public final FileResultCallback callback;
    public final int tag;

    public FavoriteDocsTask(FileListManager manager, FileResultCallback callback, int tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Filtering and sorting work on this private copy, so the manager's favoriteFiles is never
        // reordered by the sort.
        ArrayList allFileList = new ArrayList();
        allFileList.addAll(this.manager.favoriteFiles);
        ArrayList hasIndexFileList = new ArrayList();
        Iterator it = allFileList.iterator();
        while (it.hasNext()) {
            R3DocxFileInfo info = (R3DocxFileInfo) it.next();
            if (info.getMimeType() == 2 && info.isFavorite()) {
                hasIndexFileList.add(info);
            }
        }
        FileListManager.sortByOrder(102, hasIndexFileList);
        // With a null callback the filtering and sorting still run, but the result is dropped.
        if (this.callback != null) {
            this.callback.onFilesLoaded(hasIndexFileList, this.tag);
        }
    }
}
