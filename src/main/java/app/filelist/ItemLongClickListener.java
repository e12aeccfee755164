/*
 * Reports a long press on a file row to the adapter's listener, along with whether the list holds
 * exactly one file. It returns false and reports nothing when no listener is set, when the adapter
 * is in select mode, or when listType is 1.
 */
package app.filelist;

import android.view.View;

import callback.FileListListener;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class ItemLongClickListener implements View.OnLongClickListener{

    private final FileListAdapter adapter;
    private final R3DocxFileInfo fileInfo;
    private final int position;

    public ItemLongClickListener(FileListAdapter adapter, R3DocxFileInfo fileInfo, int position){
        this.adapter = adapter;
        this.fileInfo = fileInfo;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        FileListListener listener = adapter.listener;
        if(listener != null){
            if(adapter.selectMode || adapter.listType == 1){
                return false;
            }

            boolean singleFile = adapter.files.size() == 1;
            listener.onItemLongClick(position, fileInfo, singleFile);
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true;
        }

        return false;
    }
}
