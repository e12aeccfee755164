/*
 * Gives RecyclerView items offsets: the first item gets firstSpacing before it, each other item
 * gets spacing, and the last item also gets lastSpacing after it. In a vertical list of three,
 * item 0 has top firstSpacing, item 1 has top spacing, and item 2 has top spacing and bottom
 * lastSpacing.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets spacing offsets around the items of a vertical or horizontal RecyclerView.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final boolean vertical;
    public final int firstSpacing;
    public final int lastSpacing;
    public final int spacing;

    public SpacingItemDecoration(int firstSpacing, int lastSpacing, int spacing) {
        this.vertical = true;
        this.firstSpacing = firstSpacing;
        this.lastSpacing = lastSpacing;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position is -1 when there is no view holder; that item gets spacing before it and counts
        // as last only when the adapter is empty.
        int i;
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder != null) {
            i = holder.getAbsoluteAdapterPosition();
        } else {
            i = -1;
        }
        if (vertical) {
            if (i == 0) {
                outRect.top = firstSpacing;
            } else {
                outRect.top = spacing;
            }
            // A single-item list matches both tests, getting firstSpacing and lastSpacing.
            if (i == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = lastSpacing;
            }
        } else {
            if (i == 0) {
                outRect.left = firstSpacing;
            } else {
                outRect.left = spacing;
            }
            if (i == parent.getAdapter().getItemCount() - 1) {
                outRect.right = lastSpacing;
            }
        }
    }
}
