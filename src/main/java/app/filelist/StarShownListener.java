/*
 * Animator listener that, when the animation ends, makes the row's star icon visible with the
 * yellow drawable; start, cancel and repeat callbacks do nothing.
 */
package app.filelist;

import android.animation.Animator;
import android.view.View;

import pdfreader.pdfviewer.free.officetool.R;

public class StarShownListener implements Animator.AnimatorListener {
    private final FileListAdapter.FileViewHolder holder;

    public StarShownListener(FileListAdapter.FileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.starIcon.setVisibility(View.VISIBLE);
        holder.starIcon.setImageResource(R.drawable.ic_home_star_yellow);
    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so a cancelled run still ends with the
     * yellow icon.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
