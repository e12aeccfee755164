/*
 * Scroller with a decelerate interpolator whose two startScroll overloads both delegate to the
 * five-argument superclass form.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

// Scroller that ignores the requested duration and always uses its own.
public final class FixedDurationScroller extends Scroller {
    /**
     * Milliseconds, as Scroller durations are; the four-argument overload would otherwise fall
     * back to the superclass default.
     */
    public final int duration = 350;

    public FixedDurationScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public final void startScroll(int i, int i2, int i3, int i4, int i5) {
        super.startScroll(i, i2, i3, i4, this.duration);
    }

    @Override
    public final void startScroll(int i, int i2, int i3, int i4) {
        super.startScroll(i, i2, i3, i4, this.duration);
    }
}
