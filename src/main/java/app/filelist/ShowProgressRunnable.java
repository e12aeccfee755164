/*
 * Makes the row's star animation visible, rewinds it to progress 0 and plays it, so every run
 * starts from its first frame.
 */
package app.filelist;

import android.view.View;

public class ShowProgressRunnable implements Runnable{
    private final FileListAdapter.FileViewHolder holder;

    public ShowProgressRunnable(FileListAdapter.FileViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.starAnimation.setVisibility(View.VISIBLE);
        holder.starAnimation.setProgress(0);
        holder.starAnimation.playAnimation();
    }
}
