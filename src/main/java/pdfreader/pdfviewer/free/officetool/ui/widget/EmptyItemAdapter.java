/*
 * Smooth scroller that returns -1 as both its horizontal and vertical snap preference.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget;

public final class EmptyItemAdapter extends androidx.recyclerview.widget.LinearSmoothScroller {
    @Override
    public final int getHorizontalSnapPreference() {
        return -1;
    }

    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }

    protected EmptyItemAdapter() {
        super(null);
    }
}
