/*
 * Turns a finger drag across a RecyclerView into range-selection calls, and auto-scrolls the list
 * when the finger nears or passes its top or bottom edge. While active is true,
 * onInterceptTouchEvent claims the gesture and sizes the edge zones from the list height.
 * onTouchEvent then selects the item under the finger on each move and starts or stops scrolling
 * according to the zone the finger is in. scrollRunnable reposts itself every animation frame
 * while the scroller runs, scrolling by scrollVelocity and selecting again at the stored touch
 * point. selectItemsAt keeps the span between anchorPosition and the current item, and sends the
 * listener only the ends that changed.
 */
package pdfreader.pdfviewer.free.officetool.util.drag;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import app.crypto.StringDecoder;


public final class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Fixed end of the drag range; while it is -1, selectItemsAt records positions but selects
     * nothing.
     */
    public int anchorPosition;
    /**
     * Equals the list height; used as the lower limit of the bottom zone.
     */
    public int bottomEdge;
    public int bottomZoneStart;
    public final boolean bottomOverflowEnabled;
    /**
     * Gates both touch methods; reset clears it, and no other line in this class sets it.
     */
    public boolean active;
    public boolean scrollingDown;
    public boolean scrollingUp;
    /**
     * Signed pixels per frame, negative for upward, between -16 and 16 as computed in
     * onTouchEvent.
     */
    public int scrollVelocity;
    public SelectionListener listener;
    public RecyclerView recyclerView;
    /**
     * Created lazily in startAutoScroll; it acts only as a running timer, and its own scroll
     * position is never applied to the list.
     */
    public ScrollerCompat scroller;
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public final void run() {
            DragSelectTouchListener dragSelectTouchListener = DragSelectTouchListener.this;
            ScrollerCompat scroller = dragSelectTouchListener.scroller;
            // Stops reposting once the scroller finishes or is aborted, which ends the
            // auto-scroll.
            if (scroller != null && scroller.computeScrollOffset()) {
                int step;
                int velocity = dragSelectTouchListener.scrollVelocity;
                if (velocity > 0) {
                    // The step is clamped to 16 pixels in either direction; a velocity of 0 gives
                    // a step of 0.
                    step = Math.min(velocity, 16);
                } else {
                    step = Math.max(velocity, -16);
                }
                dragSelectTouchListener.recyclerView.scrollBy(0, step);
                float x = dragSelectTouchListener.lastX;
                // Float.MIN_VALUE marks that no touch point is stored, so a scroll with no stored
                // point selects nothing.
                if (x != Float.MIN_VALUE) {
                    float y = dragSelectTouchListener.lastY;
                    if (y != Float.MIN_VALUE) {
                        dragSelectTouchListener.selectItemsAt(dragSelectTouchListener.recyclerView, x, y);
                    }
                }
                RecyclerView recyclerView = dragSelectTouchListener.recyclerView;
                ViewCompat.postOnAnimation(recyclerView, dragSelectTouchListener.scrollRunnable);
            }
        }
    };
    /**
     * Height of each edge zone: 56 dp at the system density, e.g. density 2 gives 112 px.
     */
    public final int scrollZoneSize;
    public final boolean topOverflowEnabled;
    public int topZoneEnd;
    /**
     * Adapter position handled last, so repeated moves over the same item are ignored.
     */
    public int lastPosition;
    public float lastX;
    public float lastY;
    /**
     * rangeStart and rangeEnd hold the inclusive span last reported as selected, or -1 when none
     * is.
     */
    public int rangeEnd;
    public int rangeStart;

    public interface SelectionListener {
        /**
         * start and end are inclusive adapter positions.
         */
        void setRangeSelected(int start, int end, boolean selected);
    }

    public interface ExtendedSelectionListener extends SelectionListener {
        void onReset();

        void onPositionSelected(int position);
    }

    public DragSelectTouchListener() {
        float dpToPxReal = 56;
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.scrollZoneSize = (int) (dpToPxReal * density);
        this.topOverflowEnabled = true;
        this.bottomOverflowEnabled = true;
        // The listener is still null at this point, so onReset is not called from the constructor.
        this.reset();
    }

    /**
     * Returns all drag state to idle, tells an ExtendedSelectionListener, and stops any
     * auto-scroll.
     */
    public final void reset() {
        this.active = false;
        SelectionListener listener = this.listener;
        if (listener != null) {
            if (listener instanceof ExtendedSelectionListener) {
                ((ExtendedSelectionListener) listener).onReset();
            }
        }
        this.anchorPosition = -1;
        this.lastPosition = -1;
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.scrollingUp = false;
        this.scrollingDown = false;
        this.lastX = Float.MIN_VALUE;
        this.lastY = Float.MIN_VALUE;
        ScrollerCompat scroller = this.scroller;
        // Posted frames are removed only while the scroller is running; a finished scroller has
        // nothing pending.
        if (scroller != null && !scroller.isFinished()) {
            this.recyclerView.removeCallbacks(this.scrollRunnable);
            this.scroller.abortAnimation();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Lists with no items are never intercepted, so the gesture passes through to the
        // RecyclerView.
        if (this.active && recyclerView.getAdapter().getItemCount() != 0) {
            int i = motionEvent.getActionMasked();
            // Masked actions 0 and 5 are a first or extra finger going down, and each clears the
            // state of the previous drag.
            if (i == 0 || i == 5) {
                this.reset();
            }
            // Example: height 1000 and zone 112 give a top zone of 0 to 112 and a bottom zone of
            // 888 to 1000.
            i = recyclerView.getHeight();
            this.recyclerView = recyclerView;
            // Auto-scroll zones along the top and bottom edges of the list.
            this.topZoneEnd = 0 + this.scrollZoneSize;
            this.bottomZoneStart = i + 0 - this.scrollZoneSize;
            this.bottomEdge = i + 0;
            return true;
        }
        return false;
    }

    static {
        StringDecoder.decode("", "");
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (!this.active) {
            return;
        }
        switch (motionEvent.getActionMasked()) {
            // The empty block falls through, so a lifted finger resets exactly as a cancel does.
            case MotionEvent.ACTION_UP: {
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                this.reset();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                int i;
                boolean b = this.scrollingUp;
                // While auto-scroll runs, scrollRunnable does the selecting, so a move does not
                // select a second time.
                if (!b && !this.scrollingDown) {
                    this.selectItemsAt(recyclerView, motionEvent.getX(), motionEvent.getY());
                }
                // Speed grows toward the edge: with topZoneEnd 112, y 56 gives -16 × 56/112 = -8,
                // and y 0 gives -16.
                if ((i = (int) motionEvent.getY()) >= 0 && (i <= this.topZoneEnd)) {
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    this.scrollVelocity = (int) (-1.0f * 16.0f * (((float) this.topZoneEnd - (i - 0)) / ((float) this.topZoneEnd)));
                    if (!this.scrollingUp) {
                        this.scrollingUp = true;
                        this.startAutoScroll();
                    }
                }
                else if ((this.topOverflowEnabled) && (i < 0)) {
                    // Above the top edge the list scrolls up at the full 16 pixels per frame.
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    this.scrollVelocity = -16;
                    if (!this.scrollingUp) {
                        this.scrollingUp = true;
                        this.startAutoScroll();
                    }
                }
                else if ((i >= this.bottomZoneStart) && (i <= this.bottomEdge)) {
                    // With the bottom zone from 888 to 1000, y 944 gives 16 × 56/112 = 8 pixels
                    // per frame downward.
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    this.scrollVelocity = (int) (16.0f * ((float) (i - this.bottomZoneStart) / ((float) (this.bottomEdge - this.bottomZoneStart))));
                    if (!this.scrollingDown) {
                        this.scrollingDown = true;
                        this.startAutoScroll();
                    }
                }
                else if ((this.bottomOverflowEnabled) && (i > this.bottomEdge)) {
                    // Below the bottom edge the velocity is the full 16 pixels per frame downward.
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    this.scrollVelocity = 16;
                    if (!this.scrollingUp) {
                        this.scrollingUp = true;
                        this.startAutoScroll();
                    }
                }
                else {
                    // Between the zones, scrolling stops and the stored point is cleared so
                    // scrollRunnable cannot select again.
                    this.scrollingDown = false;
                    this.scrollingUp = false;
                    this.lastX = Float.MIN_VALUE;
                    this.lastY = Float.MIN_VALUE;
                    ScrollerCompat scroller = this.scroller;
                    if (scroller != null && !scroller.isFinished()) {
                        this.recyclerView.removeCallbacks(this.scrollRunnable);
                        this.scroller.abortAnimation();
                    }
                }
        }
    }

    /**
     * Does nothing until onInterceptTouchEvent has stored the RecyclerView.
     */
    public final void startAutoScroll() {
        if (this.recyclerView == null) {
            return;
        }
        if (this.scroller == null) {
            Context context = this.recyclerView.getContext();
            LinearInterpolator interpolator = new LinearInterpolator();
            this.scroller = ScrollerCompat.create(context, interpolator);
        }
        // Scrolling starts only when the scroller is idle, so repeated calls during a scroll
        // neither restart it nor post the runnable twice.
        if (this.scroller.isFinished()) {
            this.recyclerView.removeCallbacks(this.scrollRunnable);
            ScrollerCompat scroller = this.scroller;
            int currentPos = scroller.getCurrY();
            // A 5000-pixel move over 100000 ms keeps computeScrollOffset true for a long time; the
            // real step comes from scrollVelocity.
            scroller.startScroll(0, currentPos, 0, 5000, 100000);
            RecyclerView recyclerView = this.recyclerView;
            ViewCompat.postOnAnimation(recyclerView, this.scrollRunnable);
        }
    }

    /**
     * Example: anchor 5 with range 5..8, then finger on 6, gives min 5 and max 6, so only 7..8 is
     * cleared. Moving on to 3 gives min 3 and max 5, so 3..4 is selected and 6..6 is cleared.
     */
    public final void selectItemsAt(RecyclerView recyclerView, float f, float f1) {
        View itemView = recyclerView.findChildViewUnder(f, f1);
        if (itemView != null) {
            int itemPosition;
            RecyclerView.ViewHolder itemHolder = recyclerView.getChildViewHolder(itemView);
            if (itemHolder != null) {
                itemPosition = itemHolder.getAbsoluteAdapterPosition();
            } else {
                itemPosition = -1;
            }
            // Gaps between items and the item already handled change nothing.
            if (itemPosition != -1 && this.lastPosition != itemPosition) {
                this.lastPosition = itemPosition;
                if (this.listener != null) {
                    if (this.anchorPosition != -1) {
                        if (itemPosition != -1) {
                            int min = Math.min(this.anchorPosition, itemPosition);
                            int max = Math.max(this.anchorPosition, this.lastPosition);
                            if (this.rangeStart != -1 && this.rangeEnd != -1) {
                                if (min > this.rangeStart) {
                                    this.listener.setRangeSelected(this.rangeStart, min - 1, false);
                                } else if (min < this.rangeStart) {
                                    this.listener.setRangeSelected(min, this.rangeStart - 1, true);
                                }
                                if (max > this.rangeEnd) {
                                    this.listener.setRangeSelected(this.rangeEnd + 1, max, true);
                                } else if (max < this.rangeEnd) {
                                    this.listener.setRangeSelected(max + 1, this.rangeEnd, false);
                                }
                            } else {
                                // With no span recorded yet, the whole span from min to max is
                                // selected in one call.
                                this.listener.setRangeSelected(min, max, true);
                            }
                            this.rangeStart = min;
                            this.rangeEnd = max;
                        }
                    }
                }
            }
        }
    }
}
