/*
 * Marks or unmarks one file record as recent and brings the manager's lists and the database in
 * line. It sets the flag with the current time, or clears it with 0. It then adds the record to
 * the main list, or replaces the equal entry already there, and removes it from the recent list.
 * Finally it notifies the listener if one is set and queues a FileRecordSaver on the EventBus to
 * write the record.
 */
package app.recentfiles;

import app.crypto.StringDecoder;
import aj.FileChangeListener;
import event.EventBus;
import app.log.Logger2;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class RecentFileUpdater implements Runnable {
    public final R3DocxFileInfo fileInfo;
    public final FileChangeListener listener;
    public final FileListManager manager;
    public final boolean recent;

    public RecentFileUpdater(FileListManager manager, R3DocxFileInfo r3DocxFileInfo, boolean z) {
        this.manager = manager;
        this.fileInfo = r3DocxFileInfo;
        this.recent = z;
        this.listener = null;
    }

    @Override
    public final void run() {
        FileListManager recentFileManager = this.manager;
        if (this.recent) {
            this.fileInfo.setRecent(true);
            // Wall-clock milliseconds at the moment of the run; unmarking stores 0 instead.
            this.fileInfo.setRecentData(System.currentTimeMillis());
        } else {
            this.fileInfo.setRecent(false);
            this.fileInfo.setRecentData(0);
        }
        // Membership uses equals, so an equal but different object is replaced in place at its
        // index rather than added a second time.
        if (!recentFileManager.fileList.contains(this.fileInfo)) {
            recentFileManager.fileList.add(this.fileInfo);
        } else {
            int indexOf = this.manager.fileList.indexOf(this.fileInfo);
            String message = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            this.fileInfo.getFileName();
            StringDecoder.decode("", "");
            this.fileInfo.getRecentData();
            Logger2.log(message);
            if (!(indexOf < 0 || indexOf >= this.manager.fileList.size())) {
                try {
                    this.manager.fileList.set(indexOf, this.fileInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The record leaves recentFiles whether it was marked or unmarked.
        if (this.manager.recentFiles.contains(this.fileInfo)) {
            this.manager.recentFiles.remove(this.fileInfo);
        }
        FileChangeListener fileChangeListener = this.listener;
        if (fileChangeListener != null) {
            fileChangeListener.onFileChanged(this.fileInfo);
        }
        // The database write runs as its own task; FileRecordSaver inserts when the id is -1 and
        // updates otherwise.
        EventBus.getInstance().execute(new FileRecordSaver(this.manager.context, this.fileInfo));
    }
}
