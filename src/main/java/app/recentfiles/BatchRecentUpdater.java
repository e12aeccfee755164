/*
 * Clears the recent mark on a batch of file records, updates the manager's in-memory lists and
 * then persists each record. For every record it resets the flag and timestamp when the manager's
 * main list holds an equal entry, and puts the passed object in that entry's place. It then drops
 * the record from the recent list, notifies the optional listener, and queues a FileRecordSaver on
 * the EventBus, so each database write runs as a separate task.
 */
package app.recentfiles;


import java.util.ArrayList;
import java.util.Iterator;

import aj.FileChangeListener;
import event.EventBus;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class BatchRecentUpdater implements Runnable {
    public final ArrayList files;
    public final FileChangeListener listener;
    public final FileListManager manager;
    /**
     * Set to false by the only constructor, so every run clears the recent mark rather than
     * setting it.
     */
    public final boolean recent;

    public BatchRecentUpdater(FileListManager recentFileManager, ArrayList arrayList, FileChangeListener fileChangeHandler) {
        this.manager = recentFileManager;
        this.files = arrayList;
        this.recent = false;
        this.listener = fileChangeHandler;
    }

    @Override
    public final void run() {
        Iterator it = this.files.iterator();
        while (it.hasNext()) {
            R3DocxFileInfo r3DocxFileInfo = (R3DocxFileInfo) it.next();
            FileListManager recentFileManager = this.manager;
            // Matching uses equals, so the list may hold a different but equal object. Only
            // matched records get their flag and timestamp reset; unmatched ones are still removed
            // from the recent list and saved unchanged.
            if (recentFileManager.fileList.contains(r3DocxFileInfo)) {
                int indexOf = this.manager.fileList.indexOf(r3DocxFileInfo);
                r3DocxFileInfo.setRecent(this.recent);
                r3DocxFileInfo.setRecentData(0);
                // indexOf returns -1 when no equal entry exists, but after the contains check it
                // lies in range. set then replaces the stored object with this one, so later
                // readers of fileList see the updated instance.
                if (!(indexOf < 0 || indexOf >= this.manager.fileList.size())) {
                    try {
                        this.manager.fileList.set(indexOf, r3DocxFileInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (this.manager.recentFiles.contains(r3DocxFileInfo)) {
                this.manager.recentFiles.remove(r3DocxFileInfo);
            }
            FileChangeListener fileChangeListener = this.listener;
            if (fileChangeListener != null) {
                fileChangeListener.onFileChanged(r3DocxFileInfo);
            }
            // Each record gets its own save task; FileRecordSaver inserts when the id is -1 and
            // updates otherwise.
            EventBus.getInstance().execute(new FileRecordSaver(this.manager.context, r3DocxFileInfo));
        }
    }
}
