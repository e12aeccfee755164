/*
 * Builds a favorites result for one request. It takes a snapshot of the manager's favorite list
 * and keeps the entries whose mime type is 4 and whose favorite flag is still set. It sorts them
 * with mode 102 and hands the list, with the caller's request id, to the callback if one was
 * given.
 */
package app.recentfiles;

import java.util.ArrayList;
import java.util.Iterator;

import callback.FileResultCallback;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class FavoriteCollector implements Runnable {
    public final FileResultCallback listener;
    public final FileListManager manager;
    /**
     * Passed back unchanged with the result, so the caller can tell which request the list
     * answers.
     */
    public final int requestId;

    public FavoriteCollector(FileListManager recentFileManager, FileResultCallback favoritesScreenListener, int requestId) {
        this.manager = recentFileManager;
        this.listener = favoritesScreenListener;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        // Copying first lets the loop run over a fixed snapshot even if favoriteFiles changes
        // meanwhile.
        arrayList.addAll(this.manager.favoriteFiles);
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            R3DocxFileInfo r3DocxFileInfo = (R3DocxFileInfo) it.next();
            if (r3DocxFileInfo.getMimeType() == 4 && r3DocxFileInfo.isFavorite()) {
                arrayList2.add(r3DocxFileInfo);
            }
        }
        FileListManager.sortByOrder(102, arrayList2);
        FileResultCallback fileResultCallback = this.listener;
        if (fileResultCallback != null) {
            fileResultCallback.onResult(arrayList2, this.requestId);
        }
    }
}
