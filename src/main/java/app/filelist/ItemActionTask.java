/*
 * Runs as an ActionTracker action: it first resets the adapter's item state, then calls the
 * listener's onItemAction with this file and position if a listener is set.
 */
package app.filelist;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

import callback.FileListListener;

import com.lorretec.base.utils.ActionTracker;

public class ItemActionTask extends ActionTracker {

    private final FileListAdapter owner;
    private final R3DocxFileInfo fileInfo;
    private final int position;

    public ItemActionTask(FileListAdapter owner, R3DocxFileInfo fileInfo, int position) {
        this.owner = owner;
        this.fileInfo = fileInfo;
        this.position = position;
    }

    @Override
    public void onAction() {
        owner.resetItemState();

        // Read once into a local, so the null check and the call use the same reference.
        FileListListener listener = owner.listener;
        if(listener != null){
            listener.onItemAction(fileInfo, position);
        }
    }
}
