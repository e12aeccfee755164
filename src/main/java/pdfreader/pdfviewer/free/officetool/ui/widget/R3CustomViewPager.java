/*
 * ViewPager with switches for swipe paging, animated programmatic paging, swipes starting near one
 * edge, and scrolling of children. Swipes page only while scrollEnabled is set, and it starts
 * false; scrollRightEnabled and childScrollEnabled start true. The constructor finds the pager's
 * internal scroller field by reflection and replaces it with a FixedDurationScroller, so animated
 * page changes run for a fixed time.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget;

import app.crypto.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.share.AppUtils;

import java.lang.reflect.Field;

public class R3CustomViewPager extends ViewPager {
    /**
     * Starts false, so until setEnableScroll(true) touches never page and setCurrentItem never
     * animates.
     */
    public boolean scrollEnabled;
    public boolean smoothScroll;
    public boolean scrollRightEnabled;
    public boolean childScrollEnabled;

    public R3CustomViewPager(Context context) {
        this(context, null);
    }

    public R3CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scrollRightEnabled = true;
        this.childScrollEnabled = true;
        // Replaces the pager's scroller with one that uses a fixed duration
        try {
            // If the lookup or assignment fails, the exception is only logged and the default
            // scroller stays.
            Field declaredField = ViewPager.class.getDeclaredField(StringDecoder.decode("", ""));
            declaredField.setAccessible(true);
            FixedDurationScroller fixedDurationScroller = new FixedDurationScroller(getContext());
            declaredField.set(this, fixedDurationScroller);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected final boolean canScroll(View view, boolean z, int i, int i1, int i2) {
        // Returning false reports that no child can scroll, so a drag over a scrollable child can
        // be taken by the pager rather than left to the child.
        if (!this.childScrollEnabled) {
            return false;
        }
        return super.canScroll(view, z, i, i1, i2);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            float rawX = motionEvent.getRawX();
            if (!this.scrollRightEnabled) {
                // With scrollRightEnabled off, touches in the right fifth are never intercepted,
                // or the left fifth when AppUtils.isRtlLocale is true: on a 1000 px pager, rawX
                // above 800, or below 200. rawX is screen-based while getWidth is the view's, so
                // the zone matches the view only when it starts at the screen's left edge.
                boolean inEdge = AppUtils.isRtlLocale(getContext()) ? rawX < getWidth() * 1 / 5 : rawX > getWidth() * 4 / 5;
                if (!inEdge && this.scrollEnabled && super.onInterceptTouchEvent(motionEvent)) {
                    return true;
                }
                return false;
            } else if (this.scrollEnabled && super.onInterceptTouchEvent(motionEvent)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e2) {
            // A superclass exception is logged and the event reported as not intercepted.
            e2.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            if (this.scrollEnabled && super.onTouchEvent(motionEvent)) {
                return true;
            }
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            // Unlike interception, a failure here reports the event as handled.
            return true;
        }
    }

    @Override
    public void setCurrentItem(int i) {
        // Animates only when both smoothScroll and scrollEnabled are set; otherwise the page
        // changes at once.
        if (!this.smoothScroll) {
            setCurrentItem(i, false);
        } else if (this.scrollEnabled) {
            super.setCurrentItem(i);
        } else {
            setCurrentItem(i, false);
        }
    }

    public void setEnableChildScroll(boolean z) {
        this.childScrollEnabled = z;
    }

    public void setEnableScroll(boolean z) {
        this.scrollEnabled = z;
    }

    public void setEnableScrollRight(boolean z) {
        this.scrollRightEnabled = z;
    }

    public void setSmoothScroll(boolean z) {
        this.smoothScroll = z;
    }
}
