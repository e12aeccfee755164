/*
 * Runs as an ActionTracker action: it resets the adapter's item state, then calls the listener's
 * onShowItemSize with this file, its position and the current list size.
 */
package app.filelist;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

import callback.FileListListener;

import com.lorretec.base.utils.ActionTracker;

public class ItemSizeTask extends ActionTracker {

    private final FileListAdapter owner;
    private final R3DocxFileInfo fileInfo;
    private final int position;

    public ItemSizeTask(FileListAdapter owner, R3DocxFileInfo fileInfo, int position) {
        // Passes 0 to the ActionTracker constructor, whereas ItemActionTask and OpenFileTask use
        // the no-argument one.
        super(0);
        this.owner = owner;
        this.fileInfo = fileInfo;
        this.position = position;
    }

    @Override
    public void onAction() {
        owner.resetItemState();

        FileListListener listener = owner.listener;
        if(listener != null){
            int count = owner.files.size();
            listener.onShowItemSize(fileInfo, position, count);
        }
    }
}
