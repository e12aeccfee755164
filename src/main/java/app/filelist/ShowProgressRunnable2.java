/*
 * Counterpart of ShowProgressRunnable for the row's unstar animation: shows it, resets its
 * progress to 0 and plays it from the start.
 */
package app.filelist;

import android.view.View;

public class ShowProgressRunnable2 implements Runnable{
    private final FileListAdapter.FileViewHolder holder;

    public ShowProgressRunnable2(FileListAdapter.FileViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.unstarAnimation.setVisibility(View.VISIBLE);
        holder.unstarAnimation.setProgress(0);
        holder.unstarAnimation.playAnimation();
    }
}
