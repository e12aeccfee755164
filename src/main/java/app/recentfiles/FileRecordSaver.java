/*
 * Persists one file record through DbStore, inserting it when its id is -1 and updating it
 * otherwise. The recent-list updaters queue it on the EventBus.
 */
package app.recentfiles;

import android.content.Context;

import app.crypto.StringDecoder;
import database.DbStore;
import app.log.Logger2;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class FileRecordSaver implements Runnable {
    public final R3DocxFileInfo fileInfo;
    public final Context context;

    public FileRecordSaver(Context context, R3DocxFileInfo r3DocxFileInfo) {
        this.fileInfo = r3DocxFileInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        R3DocxFileInfo r3DocxFileInfo = this.fileInfo;
        Context context2 = this.context;
        // An id of -1 marks a record that has no stored row yet. For example, id -1 goes to insert
        // and returns early, while id 12 falls through to update.
        if (r3DocxFileInfo.getId() == -1) {
            DbStore.getInstance().insert(context2, r3DocxFileInfo);
            // The values returned by the calls below are not used.
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            r3DocxFileInfo.isRecent();
            StringDecoder.decode("", "");
            r3DocxFileInfo.isFavorite();
            Logger2.logEmpty();
            return;
        }
        DbStore.getInstance().update(context2, r3DocxFileInfo);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        r3DocxFileInfo.isRecent();
        StringDecoder.decode("", "");
        r3DocxFileInfo.isFavorite();
        Logger2.logEmpty();
    }
}
