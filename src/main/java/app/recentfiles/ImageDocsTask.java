/*
 * Runnable that copies the manager's fileList and keeps the entries whose mime type is 4. No sort
 * is applied, so the result keeps fileList's own order. It is handed to the callback together with
 * the caller's tag.
 */
package app.recentfiles;

import java.util.ArrayList;
import java.util.Iterator;

import callback.FileResultCallback;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/**
 * 加载图片文档列表类
 */
public final class ImageDocsTask implements Runnable {
    public final FileListManager manager;
    public final FileResultCallback callback;
    public final int tag;

    public ImageDocsTask(FileListManager manager, FileResultCallback callback, int tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Working on a copy leaves the manager's list untouched while this task builds its result.
        ArrayList allFileList = new ArrayList();
        allFileList.addAll(this.manager.fileList);
        ArrayList imageDocsList = new ArrayList();
        Iterator it = allFileList.iterator();
        while (it.hasNext()) {
            R3DocxFileInfo info = (R3DocxFileInfo) it.next();
            if (info.getMimeType() == 4) {
                imageDocsList.add(info);
            }
        }
        // The tag goes back unchanged so the caller can match the result to its request. Nothing
        // is delivered when the callback is null.
        if (this.callback != null) {
            this.callback.onFilesLoaded(imageDocsList, this.tag);
        }
    }
}
