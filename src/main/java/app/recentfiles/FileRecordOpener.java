/*
 * Writes one file record to the database, choosing insert or update by whether a row with the same
 * path already exists.
 */
package app.recentfiles;

import android.content.Context;

import database.DbStore;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity;

public final class FileRecordOpener implements Runnable {
    public final Context context;
    public final R3DocxFileInfo fileInfo;
    public final FileListManager manager;

    public FileRecordOpener(R3Img2PDFConvertActivity r3Img2PDFConvertActivity, R3DocxFileInfo r3DocxFileInfo, FileListManager recentFileManager) {
        this.manager = recentFileManager;
        this.fileInfo = r3DocxFileInfo;
        this.context = r3Img2PDFConvertActivity;
    }

    @Override
    public final void run() {
        // The lookup uses the manager's context, while the writes use the context given to the
        // constructor; both go through the same DbStore singleton.
        R3DocxFileInfo storedInfo = DbStore.getInstance().findByPath(this.manager.context, this.fileInfo.getFilePath());
        Context context2 = this.context;
        // Keyed by path rather than by id: with no stored row for the path the record is inserted,
        // otherwise the passed record is written through update.
        if (storedInfo == null) {
            DbStore.getInstance().insert(context2, this.fileInfo);
        } else {
            DbStore.getInstance().update(context2, this.fileInfo);
        }
    }
}
