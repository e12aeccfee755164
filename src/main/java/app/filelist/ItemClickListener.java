/*
 * Handles a tap on a file row. While an ad is showing it does nothing. Outside select mode it
 * ignores repeated taps and forwards the click with the position and the list size. In select mode
 * it toggles the file in the adapter's selection, repaints the row's icon and background, and
 * reports the new state, including whether every file is now selected.
 */
package app.filelist;

import android.view.View;

import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle;

import callback.FileListListener;

import com.lorretec.base.utils.ActionTracker;

import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class ItemClickListener implements View.OnClickListener{
    private final FileListAdapter adapter;
    private final R3DocxFileInfo fileInfo;
    private final FileListAdapter.FileViewHolder holder;
    private final int position;

    public ItemClickListener(FileListAdapter adapter, R3DocxFileInfo fileInfo, FileListAdapter.FileViewHolder holder, int position){
        this.adapter = adapter;
        this.fileInfo = fileInfo;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if(BackOpenAdLifeCycle.isShowingAd){
            return;
        }

        // Taps are debounced only outside select mode, so quick selection toggles all register.
        if(!adapter.selectMode) {
            if (ActionTracker.isRepeatedClick(21, 500L)) {
                return;
            }
        }

        // Runs before both branches, so item state is reset even when no listener is set.
        adapter.resetItemState();

        if(adapter.selectMode){

            // Without a listener, the selection and the row's appearance are left unchanged.
            if(adapter.listener == null){
                return;
            }

            boolean selected = adapter.selectedFiles.contains(fileInfo);
            boolean all;

            if(selected){
                adapter.selectedFiles.remove(fileInfo);
                // Example: with 5 files all selected, removing one leaves 4, and 4 == 5 is false.
                all = adapter.selectedFiles.size() == adapter.files.size();
                adapter.listener.onSelectionChanged(fileInfo, false, all);
                holder.selectIcon.setImageResource(R.drawable.ic_home_unselect);
                holder.itemLayout.setBackgroundColor(adapter.context.getColor(R.color.color_100_FFFFFF));
            }else{
                adapter.selectedFiles.add(fileInfo);
                // Example: with 5 files and 4 selected, adding one makes 5, so all is true.
                all = adapter.selectedFiles.size() == adapter.files.size();
                adapter.listener.onSelectionChanged(fileInfo, true, all);
                holder.selectIcon.setImageResource(R.drawable.ic_home_selected_blue);
                holder.itemLayout.setBackgroundColor(adapter.context.getColor(R.color.color_100_f0f4ff));
            }

            return;
        }

        FileListListener listener = adapter.listener;
        if(listener != null){
            // The size is read at click time and passed together with the position.
            int count = adapter.files.size();
            listener.onItemClick(fileInfo, position, count);
        }

    }
}
