/*
 * Draws a draggable page-position handle along one edge of a ReaderView and keeps it in step with
 * the reader in both directions. setScroll and scrollToPage turn a 0..1 fraction or a page index
 * into a point on the parent's inner length and move the view with setX or setY. Touch handling
 * turns the handle's drag position back into a page and calls moveToPosition. scrollOffset is the
 * shared state: the handle's place on the track, scaled to the handle's own size, which touch,
 * scroll and layout code all read. setupLayout must supply pdfView before anything moves, because
 * canScroll needs it along with non-zero sizes.
 */
package com.lorretec.pdfeditor.scroll;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.shim.SystemResourceHelper;

import com.lorretec.pdfeditor.PageViewCallbacks;
import com.lorretec.pdfeditor.ReaderView;
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import locale.LocaleUtils;

import pdfreader.pdfviewer.free.officetool.R;

import app.provider.ConsentFormCallback;

import page.PageKey;

import w3.DelayedMenuTask;
import w3.HandleListener;
import w3.ScrollHandle;

import app.pdf.tasks.FullScreenScrollListener;

public class PdfScrollHandle extends FrameLayout implements ScrollHandle {

    /**
     * Small square around the down point, grown by touchSlop; an up event inside it counts as a
     * click, and a move inside it is ignored.
     */
    private final RectF hitRect = new RectF();

    /**
     * Larger square around the down point, grown by expandedSlop; it is re-centred on the finger
     * once a move leaves it or changes the page.
     */
    private final RectF slopRect = new RectF();

    /**
     * Shared by showHandle and touch release, and always removed before it is reposted, so at most
     * one delayed hide is pending.
     */
    private final HideHandleTask hideRunnable = new HideHandleTask();
    /**
     * Gap between the raw touch coordinate and the handle's X or Y at touch down, so a drag keeps
     * the point where the handle was grabbed.
     */
    private float touchOffset;
    /**
     * Track position scaled from the parent's length to the handle's length: a position of 500 on
     * a 1000 px parent, with a 100 px handle, gives 50.
     */
    private float scrollOffset;

    /**
     * The code casts this listener to FullScreenScrollListener, so a listener of any other type
     * fails with ClassCastException when full screen is toggled.
     */
    public interface ScrollListener {

    }

    public ReaderView pdfView;

    public boolean touching;
    /**
     * The defaults 5 and 20 are replaced in init with density-based values; the one-argument
     * constructor skips init and keeps them.
     */
    private int touchSlop = 5, expandedSlop = 20;
    /**
     * Set when a drag lands on a page other than the current one; it makes onTouchEvent re-centre
     * slopRect.
     */
    private boolean userScrolled;

    private HandleListener touchListener;

    private String pageNumText = "0";
    private AppCompatImageView pageNumView;
    private Context context;
    /**
     * Cache of measured text widths, keyed by the number of digits.
     */
    private final HashMap<Integer, Integer> pageNumWidths = new HashMap<>();
    //是否填满屏幕
    private boolean canFullScreen = false;
    //上一次的位置，用于判断是否为第一页
    public float lastPosition = 0.0f;

    /**
     * Does not call init, so no child view is added, the slops keep their defaults and the handle
     * is not hidden at start.
     */
    public PdfScrollHandle(Context context) {
        super(context);
        userScrolled = false;
        scrollOffset = 0f;
    }

    public PdfScrollHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PdfScrollHandle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // Lets the first non-fling setScroll on a document that cannot page enter full screen
        // once.
        this.canFullScreen = true;

        TypedArray attr = context.getTheme()
                .obtainStyledAttributes(attrs, ConsentFormCallback.scrollHandleAttrs, defStyleAttr, 0);
        try {
            // the attribute values are read but not used
            attr.getDimensionPixelSize(1, 0);
            attr.getDimensionPixelSize(0, 0);
        } catch (Exception e) {
        } finally {
            attr.recycle();
        }

        // Two density-independent pixels, rounded: at density 3 this is (int)(6 + 0.5) = 6 px,
        // giving expandedSlop 24 px.
        int touchSlop = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        this.touchSlop = touchSlop;
        this.expandedSlop = touchSlop * 4;
        pageNumView = new AppCompatImageView(context);

        Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.ic_slide);
        pageNumView.setBackgroundResource(R.drawable.shape_bg_page_num);
        pageNumView.setImageDrawable(mDrawable);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_18), context.getResources().getDimensionPixelSize(R.dimen.dp_34));
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        // Horizontal margins are 8dp and vertical margins 16dp around the 18 by 34 dp image.
        params.setMargins(margin, margin * 2, margin, margin * 2);

        addView(pageNumView, params);

        // pdfView is still null here, so setVisibility forces INVISIBLE.
        hideHandle();
    }

    @Override
    public void setupLayout(ReaderView pdfView) {
        this.pdfView = pdfView;

        // post queues the task on the UI thread, so it runs after this call returns and not inside
        // it.
        post(new DelayedMenuTask(this, 0));
    }

    private int getCurrentPage() {
        if (pdfView != null) {
            return pdfView.getDisplayedViewIndex();
        } else {
            // With no reader attached every page comparison is made against page 0.
            return 0;
        }
    }

    /**
     * Called when the document is scrolled
     *
     */
    public final void setScroll(float position, float maxPosition, boolean fling) {
        // Without a usable layout, only scrollOffset is recorded: the fraction, clamped to 0..1,
        // times the measured length. For example, 0.25 with a measured height of 400 gives 100,
        // which onLayout can later rescale.
        if (!canScroll()) {
            if (pdfView != null) {
                if (position > 1) {
                    position = 1;
                }
                if (position < 0) {
                    position = 0;
                }
                //计算scrollOffset
                scrollOffset =
                        position * (ReaderView.vertical ? (float) getMeasuredHeight() : (float) getMeasuredWidth());
            }
            return;
        }
        // On a fling over content larger than the view, any forward move enters full screen, and a
        // backward move enters nothing; only landing exactly on 0 exits.
        if (fling) {
            singClick = false;
            if (pdfView != null && !pdfView.contentFitsView()) {
                if (position - lastPosition > 0) {
                    if (null != scrollListener) ((FullScreenScrollListener) scrollListener).enterFullScreen();
                } else if (position - lastPosition < 0) {
                    if (position == 0 && scrollListener != null) {
                        ((FullScreenScrollListener) scrollListener).exitFullScreen();
                    }
                }
            }
        } else if (!singClick) {
            // When the reader's offsets are ready but it cannot page, the first call enters full
            // screen once and clears canFullScreen; after that only a backward move to 0 exits.
            if (pdfView != null && pdfView.offsetsReady && !pdfView.canScrollPages()) {
                if (canFullScreen) {
                    canFullScreen = false;
                    if (scrollListener != null) ((FullScreenScrollListener) scrollListener).enterFullScreen();
                } else if (position - lastPosition < 0 && position == 0) {
                    if (scrollListener != null) ((FullScreenScrollListener) scrollListener).exitFullScreen();
                }
            } else if (position == 0 && scrollListener != null) ((FullScreenScrollListener) scrollListener).exitFullScreen();
        }
        // Stored before moving, so the next call measures direction from this position.
        lastPosition = position;
        if (pdfView != null) {
            showHandle();

            // Maps the fraction onto the parent's inner length: 0.5 of a 1200 px parent puts the
            // handle at 600.
            float pos =
                    (ReaderView.vertical ? getParentHeight() : getParentWidth()) * position;
            setPosition(pos);
        }
    }

    /**
     * Moves the handle to the position of the given page
     */
    public final void scrollToPage(int page) {
        // A page index with no usable layout leaves no trace, unlike setScroll, which still
        // records scrollOffset.
        if (!canScroll()) {
            return;
        }
        if (pdfView != null) {
            showHandle();
            int pageCount = pdfView.getPageCount();
            int parentSize = ReaderView.vertical ? getParentHeight() : getParentWidth();
            if (page == 0) {
                setPosition(0);
            } else if (page > 0 && page < pageCount - 1) {
                // Spreads pages evenly over the track: page 3 of 7 on a 1200 px parent gives 3 / 6
                // × 1200 = 600. Negative pages and pages above pageCount leave the handle where it
                // is.
                setPosition((float) page / (pageCount - 1) * parentSize);
            } else if (page == pageCount - 1 || page == pageCount) {
                setPosition(parentSize);
            }
            if (!singClick) {
                // A single-page document enters full screen and returning to page 0 exits, unless
                // a single click is being handled.
                if (pageCount == 1) {
                    if (scrollListener != null) ((FullScreenScrollListener) scrollListener).enterFullScreen();
                } else if (page == 0) {
                    if (scrollListener != null) ((FullScreenScrollListener) scrollListener).exitFullScreen();
                }
            }
        }
    }

    private int getParentWidth() {
        View parent;
        // No ViewGroup parent yields 0, which makes canScroll false.
        if (getParent() == null || !(getParent() instanceof ViewGroup)) {
            return 0;
        }
        parent = (ViewGroup) getParent();
        return parent.getWidth() - parent.getPaddingStart() - parent.getPaddingEnd();
    }

    private int getParentHeight() {
        View parent;
        if (getParent() == null || !(getParent() instanceof ViewGroup)) {
            return 0;
        }
        parent = (ViewGroup) getParent();
        return parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
    }

    private void setPosition(float pos) {
        // Rejects results of dividing by a zero length, so the view is never moved to a non-finite
        // coordinate.
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }
        float pdfViewSize;
        // After clamping to 0..parent length, the share of the handle's own size is subtracted to
        // keep the handle inside the track. With a 1000 px parent and a 100 px handle, pos 1000
        // gives offset 100 and Y 900, and pos 500 gives offset 50 and Y 450.
        pos = clampPosition(pos);
        if (ReaderView.vertical) {
            pdfViewSize = (float) getHeight();
            scrollOffset = (pos / getParentHeight()) * pdfViewSize;
            pos -= scrollOffset;
        } else {
            pdfViewSize = (float) getWidth();
            scrollOffset = (pos / getParentWidth()) * pdfViewSize;
            pos -= scrollOffset;
        }
        if (ReaderView.vertical) {
            setY(pos);
        } else {
            setX(pos);
        }
        invalidate();
    }

    /**
     * Turns the finger position into a reader position; pos + scrollOffset undoes the size share
     * that setPosition subtracted.
     */
    private void setSelfScroll(MotionEvent event) {
        if (pdfView == null) return;
        int parentSize;
        int pdfViewSize;
        float pos;
        if (ReaderView.vertical) {
            parentSize = getParentHeight();
            pdfViewSize = getHeight();
            pos = event.getRawY() - touchOffset;
        } else {
            parentSize = getParentWidth();
            pdfViewSize = getWidth();
            pos = event.getRawX() - touchOffset;
        }
        // Continuous mode follows the finger and moves the reader to a fractional page: an offset
        // of 50 on a 100 px handle with 10 pages gives 5.0.
        if (ReaderView.continuous) {
            setPosition(pos + scrollOffset);
            float scroll = scrollOffset / (float) pdfViewSize * (float) pdfView.getPageCount();
            pdfView.moveToPosition(scroll, false);
            if ((int) Math.floor(scroll) != getCurrentPage()) {
                userScrolled = true;
            }
        } else {
            // Paged mode snaps. A finger at 540 on a 1200 px track with 10 pages gives scroll 4.5,
            // page 4 and fraction 0.5. That is inside 0.4..0.6, so the handle snaps to 4/9 × 1200
            // ≈ 533 and the reader moves to page 4.
            float pageSize = parentSize;
            int pageCount = pdfView.getPageCount();
            float offsetPosition = clampPosition(pos + scrollOffset);
            float scroll = offsetPosition / pageSize * (float) pageCount;
            int page = (int) Math.floor(scroll);
            int currentPage = getCurrentPage();
            // Out-of-range pages and the current page change nothing.
            if (page < 0 || page > pageCount || page == currentPage) {
            } else if (page == 0 && scroll - 0 < 0.2f) {
                setPosition(0);
                pdfView.moveToPosition(page, false);
            } else if (page == pageCount - 1 && pageCount - scroll < 0.2f || page == pageCount) {
                setPosition(pageSize);
                pdfView.moveToPosition(page, false);
            } else if (page > 0 && page < pageCount - 1) {
                float pageScroll = scroll - page;
                if (pageScroll > 0.4f && pageScroll < 0.6f) {
                    setPosition(page / (pageCount - 1.0f) * pageSize);
                    pdfView.moveToPosition(page, false);
                }
            }
        }
    }


    /**
     * Bounds a position to 0..the parent's inner length on the current axis.
     */
    public final float clampPosition(float pos) {
        final float min = 0;
        final float maxPdf = ReaderView.vertical ? getParentHeight() : getParentWidth();
        if (pos < min) {
            return min;
        }
        return pos > maxPdf ? maxPdf : pos;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // the handle position is recalculated on the next layout pass
        needsLayoutRescale = true;
    }

    /**
     * Reverses the scaling in setPosition using the new size: an offset of 50 on a 100 px handle,
     * with an 800 px parent, puts the handle at 400. A zero size is skipped to avoid dividing by
     * zero.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pdfView != null && needsLayoutRescale) {
            needsLayoutRescale = false;

            if (ReaderView.vertical) {
                int pdfHeight = b - t;

                if (pdfHeight != 0) {
                    setPosition(scrollOffset / pdfHeight * getParentHeight());
                }
            } else {
                int pdfWidth = r - l;

                if (pdfWidth != 0) {
                    setPosition(scrollOffset / pdfWidth * getParentWidth());
                }
            }
        }
    }

    /**
     * Set by a configuration change and cleared by the first onLayout that has a reader.
     */
    private boolean needsLayoutRescale;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are handled only when canScroll holds; otherwise the base class receives them.
        if (canScroll() && event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    touching = true;
                    if (ReaderView.vertical) {
                        // Measured against the current X or Y, so setSelfScroll can subtract it to
                        // find where the handle's edge should go.
                        touchOffset = event.getRawY() - getY();
                    } else {
                        touchOffset = event.getRawX() - getX();
                    }
                    hitRect.set(event.getRawX(), event.getRawY(), event.getRawX(), event.getRawY());
                    hitRect.inset(-touchSlop, -touchSlop);

                    slopRect.set(event.getRawX(), event.getRawY(), event.getRawX(), event.getRawY());
                    slopRect.inset(-expandedSlop, -expandedSlop);

                    // Cancels the hide timer so the handle stays visible while held.
                    removeCallbacks(hideRunnable);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Falls through to the shared code after the switch, which moves the handle.
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    touching = false;
                    if (pdfView != null) {
                        float pos = ReaderView.vertical ? (float) getHeight() : (float) getWidth();
                        // Recomputes the page from the handle's offset: 30 on a 100 px handle with
                        // 10 pages gives page 3. If that differs from the reader's page, the
                        // release is applied as one last drag.
                        float scroll = scrollOffset / pos * (float) pdfView.getPageCount();
                        if ((int) Math.floor(scroll) != getCurrentPage()) {
                            setSelfScroll(event);
                        }
                    }
                    if (hitRect.contains(event.getRawX(), event.getRawY())) {
                        performClick();
                    }
                    if (null != touchListener) {
                        // clear the highlighted state of the displayed pages
                        ReaderView readerView =
                                ((BasePDFBrowserActivity.HandleTouchListener) touchListener).activity.readerView;
                        if (readerView != null) {
                            for (Map.Entry<PageKey, View> entry : readerView.pageViews.entrySet()) {
                                if (entry.getKey().highlighted) {
                                    ((PageViewCallbacks) entry.getValue()).setHighlighted(false);
                                }
                            }
                        }
                    }
                    removeCallbacks(hideRunnable);
                    // Every release hides the handle 3 seconds later unless another touch or
                    // showHandle restarts the timer.
                    postDelayed(hideRunnable, 3000L);
                    return true;

                default:
                    return super.onTouchEvent(event);
            }
            // A touch down lands in the middle of hitRect and returns here, so only moves beyond
            // the small slop drag the handle.
            if (hitRect.contains(event.getRawX(), event.getRawY())) {
                return true;
            }

            // Cleared first so the flag reflects only this move.
            userScrolled = false;
            setSelfScroll(event);
            // The square is re-centred only when a touch listener is set.
            if (!slopRect.contains(event.getRawX(), event.getRawY()) || userScrolled) {
                if (null != touchListener) {
                    slopRect.set(event.getRawX(), event.getRawY(), event.getRawX(), event.getRawY());
                    slopRect.inset(-expandedSlop, -expandedSlop);
                }
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Every movement path checks this: it needs a reader with pages and non-zero sizes for both
     * the handle and its parent.
     */
    public final boolean canScroll() {
        return pdfView != null
                && pdfView.getPageCount() > 0
                && getParentWidth() > 0
                && getParentHeight() > 0
                && this.getWidth() > 0
                && this.getHeight() > 0;
    }

    /**
     * 绑定 setOnTouchListener
     */
    public void setOnTouchListener(HandleListener l) {
        touchListener = l;
    }


    public void setPageNum(int pageNum) {
        try {
            pageNumText = String.valueOf(pageNum);
        } catch (Exception e) {
            pageNumText = "0";
            e.printStackTrace();
        }
        // Measures a run of zeros as long as the number, so 123 measures "000", and caches the
        // width per digit count.
        if (getChildAt(0) instanceof TextView) {
            Integer length = pageNumText.length();
            Integer width = pageNumWidths.get(length);
            if (width == null) {
                StringBuilder widthString = new StringBuilder();
                for (int i = 0; i < pageNumText.length(); i++) {
                    widthString.append("0");
                }
                width = (int) ((TextView) this.getChildAt(0)).getPaint().measureText(widthString.toString());
                pageNumWidths.put(pageNumText.length(), width);
            }
        }
    }

    /**
     * While true, non-fling setScroll and scrollToPage skip toggling full screen; a fling clears
     * it.
     */
    public boolean singClick;

    public void setSingClick(boolean singClick) {
        this.singClick = singClick;
    }

    public void setCanFullScreen(boolean canFullScreen) {
        this.canFullScreen = canFullScreen;
        // Re-arming full screen also ends any single-click state.
        setSingClick(false);
    }

    private class HideHandleTask implements Runnable {
        @Override
        public void run() {
            hideHandle();
        }
    }

    /**
     * Records the orientation at the last updateGravity, true when vertical; while null, the first
     * call resets no coordinate.
     */
    private Boolean alignedLeft;
    public ScrollListener scrollListener;

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Forces INVISIBLE and reports hidden whenever the handle cannot scroll or the reader
        // cannot page, whatever was asked.
        if (!canScroll() || pdfView != null && !pdfView.canScrollPages()) {
            super.setVisibility(INVISIBLE);
            if (touchListener != null) touchListener.onHandleHidden();
            return;
        }
        super.setVisibility(visibility);

        // Otherwise the listener hears shown only for VISIBLE; both INVISIBLE and GONE count as
        // hidden.
        if (visibility == VISIBLE) {
            if (touchListener != null) touchListener.onHandleShown();
        } else {
            if (touchListener != null) touchListener.onHandleHidden();
        }
    }

    public final void hideHandle() {
        // A GONE handle is left GONE rather than made INVISIBLE.
        if (getVisibility() == GONE) return;
        setVisibility(INVISIBLE);
    }

    public final void showHandle() {
        // In horizontal mode with a reader attached the handle is not shown, and the hide timer is
        // left as it was.
        if (pdfView != null && !ReaderView.vertical) return;
        setVisibility(VISIBLE);
        removeCallbacks(hideRunnable);
        // Restarts the 3 second hide countdown on every show.
        postDelayed(hideRunnable, 3000L);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // In horizontal mode each draw hides the handle and turns the child by -90 degrees to lie
        // along the bottom edge.
        if (pdfView == null || ReaderView.vertical) return super.drawChild(canvas, child, drawingTime);
        hideHandle();
        canvas.save();

        // Shifts the origin so the rotated child fills the same box: a measured height of 100 and
        // width of 40 give x = -30 and y = 70.
        float x = (getMeasuredHeight() - getMeasuredWidth()) / -2f;
        float y = (getMeasuredHeight() + getMeasuredWidth()) / 2f;
        canvas.translate(x, y);
        canvas.rotate(-90f);

        boolean res = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return res;
    }

    /**
     * Vertical mode pins the handle top-end and horizontal mode pins it bottom. Switching
     * orientation zeroes the coordinate of the previous axis: X when moving to vertical, Y when
     * moving to horizontal.
     */
    public final void updateGravity() {
        if (pdfView == null) return;

        int gravity;
        if (ReaderView.vertical) {
            gravity = Gravity.TOP | Gravity.END;
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? SystemResourceHelper.firstLocale(getContext().getResources().getConfiguration().getLocales())
                    : getContext().getResources().getConfiguration().locale;
            boolean isRtl = LocaleUtils.LayoutDirectionHelper.getLayoutDirection(locale) == 1;

            if (isRtl) {
                ContextCompat.getDrawable(getContext(), R.drawable.default_scroll_handle_left);
            } else {
                ContextCompat.getDrawable(getContext(), R.drawable.default_scroll_handle_right);
            }
            if (canScroll() && alignedLeft != null && !alignedLeft) {
                setX(0);
            }
        } else {
            ContextCompat.getDrawable(getContext(), R.drawable.bg_pdf_preview_page_num);
            gravity = Gravity.BOTTOM;
            if (canScroll() && alignedLeft != null && alignedLeft) {
                setY(0);
            }
        }

        alignedLeft = ReaderView.vertical;
        LayoutParams lp = (LayoutParams) getLayoutParams();
        // Keeps the current width and height and changes only the gravity; the existing params
        // must be FrameLayout params for the cast to succeed.
        setLayoutParams(new LayoutParams(lp.width, lp.height, gravity));
    }

}
