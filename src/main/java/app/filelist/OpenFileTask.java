/*
 * Runs as an ActionTracker action: it resets the adapter's item state, then calls the listener's
 * onOpenFile with this file and its position.
 */
package app.filelist;

import callback.FileListListener;

import com.lorretec.base.utils.ActionTracker;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public class OpenFileTask extends ActionTracker {

    private final FileListAdapter owner;
    private final R3DocxFileInfo fileInfo;
    private final int position;

    public OpenFileTask(FileListAdapter owner, R3DocxFileInfo fileInfo, int position) {
        this.owner = owner;
        this.fileInfo = fileInfo;
        this.position = position;
    }

    @Override
    public void onAction() {
        // Runs before the listener check, so the reset happens even when no listener is set.
        owner.resetItemState();

        FileListListener listener = owner.listener;
        if(listener != null){
            listener.onOpenFile(fileInfo, position);
        }
    }
}
