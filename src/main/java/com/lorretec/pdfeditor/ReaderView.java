/*
 * Lays out page views from an Adapter around a current page and moves them in response to touch.
 * Pages form either a continuous strip or single pages, stacked vertically or horizontally.
 * Scroll, fling, pinch, double-tap and Scroller steps never move views directly. They add a
 * pending shift to offsetX/offsetY and request layout. onLayout then uses that shift to decide
 * whether currentPage changes, places the current page through computePageBounds, stacks following
 * and preceding pages beside it, and detaches pages not marked active in that pass. Page sizes
 * come from the PDFPageAdapter's PageSizeRepository, which is recalculated under its own lock when
 * the fit mode or view size changes. Per-page offsets are cached only for 20 pages or fewer;
 * larger documents use an average page size.
 */
package com.lorretec.pdfeditor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.lorretec.pdfeditor.model.FitMode;
import com.lorretec.pdfeditor.scroll.PdfScrollHandle;
import com.lorretec.pdfeditor.viewer.ReaderViewHostCallbacks;

import app.pdf.tasks.ScrollHandleListener;
import app.provider.PageBitmapRenderTask;
import app.provider.PageScrollUpdater;
import app.provider.PageSizeRepository;
import app.provider.RenderTask;

import listener.OnEnterEditModeListener;
import listener.OnPageOperateListener;
import listener.OnPageOrientationChangeListener;

import page.PageKey;
import page.PagePosition;
import page.PageSize;

import w3.ScrollHandle;

import ui.ViewRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class ReaderView extends AdapterView<Adapter> implements GestureDetector.OnGestureListener, ScaleGestureHandler.ScaleListener, Runnable, GestureDetector.OnDoubleTapListener {
    /**
     * Static, so the direction is shared by every ReaderView in the process. Vertical defaults to
     * true and horizontal to false. The placement blocks in onLayout test each flag on its own, so
     * setting both or neither changes which blocks run.
     */
    public static boolean horizontal;
    public static boolean vertical = true;
    public static boolean pageFitEnabled = true;
    /**
     * Chooses between the continuous strip, where neighbours are created until about two view
     * lengths are filled on each side, and single-page mode, where at most two neighbours on each
     * side are created.
     */
    public static boolean continuous = true;
    /**
     * Set to true on every touch event, and set to the animate argument by showPage and
     * moveToPosition. onLayout reads it to choose between pushing the new position to the scroll
     * handle and only checking whether the handle is being dragged.
     */
    public boolean scrollAnimated = true;
    /**
     * True from onScaleBegin until onScaleEnd, or until onScale refuses. While it is set,
     * onTouchEvent, onScroll and onFling ignore panning.
     */
    public boolean scaling;
    public boolean scaleBlocked;
    /**
     * Set by resetZoom. It makes onScale refuse until showPage clears it again.
     */
    public boolean zoomReset;
    public boolean touchActive;
    /**
     * Makes the next onLayout place the current page from scratch, ignoring its old position, and
     * schedule a refresh of the visible pages.
     */
    public boolean pendingLayout;

    public GestureDetector gestureDetector;

    public ScaleGestureHandler zoomDetector;
    public Scroller scroller;
    public PageScrollUpdater scrollUpdater;
    /**
     * Last Scroller position seen by run(), so that only the change since the previous step is
     * added to the offsets. Reset to 0 before every startScroll or fling, because both start at
     * (0,0).
     */
    public int scrollLastX;
    public int scrollLastY;
    /**
     * Pending pixel shift from gestures and animations. onLayout applies it and sets it back to 0;
     * alignLastPage may set it again within the same pass.
     */
    public int offsetX;
    public int offsetY;

    /**
     * Focus point of the previous onScale call, or -1 before the first one, so that moving the
     * pinch centre also pans the content.
     */
    public float lastScaleY;
    public float lastScaleX;
    /**
     * True from onDown until the first onScroll. An ACTION_UP that arrives while it is still true
     * skips the refresh of visible pages.
     */
    public boolean pressing;
    public Adapter adapter;
    public int currentPage;

    public int orientation = 0;

    public float zoom = 1f;
    public boolean fitToScreen = false;

    /**
     * Start of each page along the view's own length, scaled so that the whole document maps onto
     * getHeight() or getWidth(). These are not content pixels. Filled by the compute*Offsets
     * methods and cleared for documents above 20 pages.
     */
    public final ArrayList<Float> verticalOffsets = new ArrayList<>();
    public final ArrayList<Float> horizontalOffsets = new ArrayList<>();
    public int pageSpacing = 0;
    public int edgeMargin = 0;
    /**
     * Fallback per-page length used by getPageOffset when no cached offsets exist, either for
     * large documents or when every known page size is zero.
     */
    public float averagePageWidth = 0;
    public float averagePageHeight = 0;
    /**
     * Fraction of the document up to the current position, as pushed to the scroll handle. It
     * stays -1 until onLayout first computes it.
     */
    public float currentPosition = -1;
    public int lastMeasuredHeight = 0;
    /**
     * Sum of the known page lengths plus spacing. It stays -1 until computed, so every check tests
     * for a value above 0 before comparing with the view size.
     */
    public long totalHeight = -1;
    public long totalWidth = -1;
    public boolean offsetsReady = false;
    public ScrollHandle scrollHandle;
    public boolean skipLoad;

    /**
     * Keeps at most one out-of-memory dialog on screen. It is cleared again when that dialog's OK
     * button is pressed.
     */
    public boolean memoryWarningShown = false;
    public OnPageOperateListener pageOperateListener;
    public OnPageOrientationChangeListener orientationListener;
    /**
     * Set when the orientation changes and cleared by the next layout pass with changed == true,
     * which is also when onOrientationSettled is sent.
     */
    public boolean orientationChanging = false;

    /**
     * Takes weak references from the front of the recycle list and discards any whose view has
     * been collected. It returns the first live view, or null, in which case the adapter must
     * build a new one.
     */
    private View getCacheView() {
        while (!recycledViews.isEmpty()) {
            WeakReference<View> ref = recycledViews.remove(0);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        return null;
    }

    /**
     * Page views keyed by PageKey. The key's active flag records whether the page was used in the
     * current layout pass; removeOffscreenViews detaches every page whose flag is still false.
     */
    public final HashMap<PageKey, View> pageViews = new HashMap<>();
    /**
     * Weak references, so detached pages can still be garbage-collected while they wait for reuse.
     * removeOffscreenViews caps the list at 100 entries.
     */
    public final ArrayList<WeakReference<View>> recycledViews = new ArrayList<>();

    /**
     * Linear scan over the cached pages. Passing markActive = true marks the page as in use, so
     * the page survives the removeOffscreenViews call at the end of the current layout pass.
     */
    public final View findPageView(int page, boolean markActive) {
        for (Map.Entry<PageKey, View> entry : pageViews.entrySet()) {
            if (entry.getKey().page == page) {
                if (markActive) entry.getKey().active = true;
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * In continuous mode, walks forward from the page after currentPage and subtracts each page's
     * measured length from a budget of twice the view length. For example, with a view height of
     * 1000 and pages 800 tall, the budget goes 2000 → 1200 → 400 → -400, so three pages are
     * returned. In single-page mode, up to two following pages are returned.
     */
    private List<View> getNextViews() {
        List<View> views = new ArrayList<>();
        if (continuous) {
            int screenSize = vertical ? getHeight() * 2 : getWidth() * 2;
            int offset = screenSize;

            for (int i = currentPage + 1; offset > 0 && i < adapter.getCount(); i++) {
                // Every page visited is created if needed and marked active here, including a
                // zero-sized one that is then left out of the result.
                View v = getOrCreatePageView(i);

                int viewSize = vertical ? v.getMeasuredHeight() : v.getMeasuredWidth();
                // A page that measured zero ends the walk, because its length cannot be subtracted
                // from the budget.
                if (vertical && v.getMeasuredHeight() == 0) return views;
                if (!vertical && v.getMeasuredWidth() == 0) return views;

                offset -= viewSize;
                views.add(v);
            }
        } else {
            if (currentPage + 1 < adapter.getCount()) {
                views.add(getOrCreatePageView(currentPage + 1));
            }
            if (currentPage + 2 < adapter.getCount()) {
                views.add(getOrCreatePageView(currentPage + 2));
            }
        }
        return views;
    }

    /**
     * Returns the cached view and marks it active. Otherwise it asks the adapter for page
     * pageIndex, passing a recycled view when one is still alive. It then registers the new view
     * under a fresh PageKey, measures it at the current zoom, and calls the onPageLoaded and
     * applyZoom hooks.
     */
    public final View getOrCreatePageView(int pageIndex) {
        View v = findPageView(pageIndex, true);
        if (v == null) {
            v = adapter.getView(pageIndex, getCacheView(), this);

            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // addViewInLayout needs layout params, so WRAP_CONTENT is supplied when the adapter
            // returned a view without any.
            if (lp == null) lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // addViewInLayout with preventRequestLayout = true adds the child without requesting
            // another layout. This matters because pages are created from inside onLayout.
            addViewInLayout(v, 0, lp, true);

            PageKey pageKey = new PageKey(pageIndex);
            pageViews.put(pageKey, v);

            measurePage(v);

            onPageLoaded(pageIndex, v);

            applyZoom(v, this.zoom);

            if (v instanceof PageView) {
                ((PageView) v).setOnPageOperateListener(pageOperateListener);
                ((PageView) v).setEnterEditMode(new OnEnterEditModeListener() {
                });
            }
        }

        return v;
    }

    /**
     * Mirror of getNextViews, walking backward from the page before currentPage. The result is
     * ordered nearest page first, which onLayout relies on to stack each page above or to the left
     * of the previous one.
     */
    private List<View> getPreviousViews() {
        List<View> views = new ArrayList<>();
        if (continuous) {
            int screenSize = vertical ? getHeight() * 2 : getWidth() * 2;
            int offset = screenSize;

            for (int i = currentPage - 1; offset > 0 && i >= 0; i--) {
                View v = getOrCreatePageView(i);

                int viewSize = vertical ? v.getMeasuredHeight() : v.getMeasuredWidth();
                if (vertical && v.getMeasuredHeight() == 0) return views;
                if (!vertical && v.getMeasuredWidth() == 0) return views;

                offset -= viewSize;
                views.add(v);
            }
        } else {
            if (currentPage - 1 >= 0) {
                views.add(getOrCreatePageView(currentPage - 1));
            }
            if (currentPage - 2 >= 0) {
                views.add(getOrCreatePageView(currentPage - 2));
            }
        }
        return views;
    }

    public void onPageLeft(View view) {

    }

    /**
     * Posts the hook to the message queue, so onPageLeft runs after the layout pass that changed
     * the page has finished.
     */
    public final void postPageLeft(View view) {
        post(new Runnable() {
            @Override
            public void run() {
                onPageLeft(view);
            }
        });
    }

    /**
     * Calls onPageLoaded again for every page marked active in the last layout pass.
     */
    public final void reloadActivePages() {
        for (Map.Entry<PageKey, View> entry : pageViews.entrySet()) {
            if (entry.getKey().active) {
                onPageLoaded(entry.getKey().page, entry.getValue());
            }
        }
    }

    /**
     * Detaches each page not marked active during this layout pass without requesting a new
     * layout. Removal goes through the iterator so the map can change while it is being walked.
     * Once 100 references are held, further detached views are dropped rather than recycled.
     */
    public final void removeOffscreenViews() {
        int startSize = pageViews.size();
        Iterator<Map.Entry<PageKey, View>> it = pageViews.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<PageKey, View> entry = it.next();
            if (!entry.getKey().active) {
                View v = entry.getValue();
                removeViewInLayout(v);

                if (recycledViews.size() < 100) {
                    recycledViews.add(new WeakReference<>(v));
                }

                it.remove();
            }
        }

        if (startSize != pageViews.size()) {
            recycledViews.size();
            recycledViews.size();
        }
    }

    public void setOnPageOperateListener(OnPageOperateListener listener) {
        pageOperateListener = listener;
    }

    public void setOnPageOrientationChangeListener(OnPageOrientationChangeListener listener) {
        orientationListener = listener;
    }

    /**
     * Always animated.
     */
    public void setDisplayedViewIndex(int i) {
        showPage(i, true);
    }

    public View getDisplayedView() {
        return findPageView(currentPage, false);
    }

    public int getDisplayedViewIndex() {
        return currentPage;
    }

    /**
     * Out-of-range pages are ignored. It clears zoomReset so pinch zoom works again, sends
     * onPageHidden for the old page before switching, and tells the adapter. pendingLayout then
     * makes the next onLayout place the new page from scratch instead of applying old offsets.
     */
    public final void showPage(int page, boolean animate) {
        if (page < 0 || page >= adapter.getCount()) return;
        zoomReset = false;
        scrollAnimated = animate;
        onPageHidden(currentPage);
        currentPage = page;
        notifyPageChanged(currentPage);
        pendingLayout = true;
        requestLayout();
    }

    public void onPageHidden(int page) {

    }

    /**
     * The integer part of position is a page index and the fractional part is how far into that
     * page to go. Outside continuous mode, or when the target is more than one page from
     * currentPage, it jumps with showPage. A position equal to the page count maps to the last
     * page, so with 10 pages position 10.0 shows page 9 unless page 9 is already current. Other
     * out-of-range positions are ignored.
     */
    public final void moveToPosition(float position, boolean animated) {
        if (adapter == null) return;
        scrollAnimated = animated;
        int floor = (int) Math.floor(position);
        if (!continuous || floor > currentPage + 1 || floor < currentPage - 1) {
            if (floor < 0 || floor >= adapter.getCount()) {
                // 确保页码合法
                if (floor == adapter.getCount()) {
                    if (currentPage != floor - 1) {
                        showPage(floor - 1, animated);
                    }
                }
            } else {
                // 正常跳转
                showPage(floor, animated);
            }
            return;
        }

        float mod = position - floor;

        // A whole-number position other than 0. If the page is taller than the view by diff, a
        // non-animated call sets offsetY = -diff and an animated call does nothing. A page that
        // fits is shown with showPage. Nothing happens if the page has no view.
        if (mod == 0.0f && position != 0.0f) {
            if (floor == adapter.getCount()) floor--;

            View v = findPageView(floor, false);
            if (v != null) {
                int viewHeight = v.getMeasuredHeight();
                int diff = viewHeight - getHeight();

                if (diff > 0) {
                    if (!animated) {
                        offsetY = -diff;
                        requestLayout();
                    }
                    return;
                } else {
                    showPage(floor, animated);
                }
            }
            return;
        }

        View v = findPageView(floor, false);

        // The neighbouring page has not been created yet, so it falls back to a full jump.
        if (v == null) {
            showPage(floor, animated);
            return;
        }

        PagePosition pagePositionOffset = getPagePosition(floor);
        // Combines the two values from getPagePosition with the fractional part, as (end - mod) *
        // start, and uses the result as the pending shift along the scroll axis.
        float positionOffset = (pagePositionOffset.end - mod) * pagePositionOffset.start;

        if (vertical) {
            offsetY = (int) positionOffset;
        } else {
            offsetX = (int) positionOffset;
        }

        requestLayout();
    }

    /**
     * Does not request a layout itself. zoomReset then blocks further pinching until showPage
     * clears it.
     */
    public void resetZoom() {
        zoom = 1f;
        zoomReset = true;
    }

    /**
     * getPageRect gives the range of corrections that would put the page back inside its allowed
     * bounds. clampedScrollOffset picks the smallest one, and a non-zero correction is animated
     * over 400 ms by the Scroller. run() turns the Scroller positions into offset deltas.
     */
    public final void scrollToView(View targetView) {
        Point scrollTarget;

        if (continuous) {
            Rect pageRect = getPageRect(targetView);
            scrollTarget = clampedScrollOffset(pageRect);
        } else {
            Rect pageRect = getPageRect(targetView);
            scrollTarget = clampedScrollOffset(pageRect);
        }

        // startScroll begins at (0,0), so the deltas in run() must be measured from 0.
        scrollLastX = scrollLastY = 0;

        final int x1 = scrollTarget.x, y1 = scrollTarget.y;

        if (adapter.getCount() <= 2) {
            if (x1 != 0 || y1 != 0) {
                scroller.startScroll(0, 0, x1, y1, 400);
            }
        } else {
            if (x1 != 0 || y1 != 0) {
                scroller.startScroll(0, 0, x1, y1, 400);
            }
        }

        // Notifies the scroll updater, which init built with this view as its Runnable.
        scrollUpdater.onScrollChanged();
    }

    /**
     * Returns the cached offset when one exists for the page, otherwise averagePageHeight (or
     * Width) × pageIndex. For example, an average of 50 gives page 4 an offset of 200.
     */
    public final float getPageOffset(int pageIndex) {
        if (vertical) {
            if (verticalOffsets.isEmpty() || pageIndex >= verticalOffsets.size()) {
                return averagePageHeight * pageIndex;
            }
            return verticalOffsets.get(pageIndex);
        } else {
            if (horizontalOffsets.isEmpty() || pageIndex >= horizontalOffsets.size()) {
                return averagePageWidth * pageIndex;
            }
            return horizontalOffsets.get(pageIndex);
        }
    }

    /**
     * Margin that centres the view on each axis, floored at 0 when the view is larger than the
     * viewport. For example, a width of 1080 and a page of 1200 gives -60, which becomes 0.
     */
    public final Point clampedCenter(View v) {
        int horizontalGap = Math.max((getWidth() - v.getMeasuredWidth()) / 2, 0);
        int verticalGap = Math.max((getHeight() - v.getMeasuredHeight()) / 2, 0);
        return new Point(horizontalGap, verticalGap);
    }

    /**
     * Only the horizontal margin is floored, and at minX rather than 0. The vertical value can be
     * negative for a page taller than the view.
     */
    public final Point centerMinX(int minX, View v) {
        int horizontalGap = Math.max((getWidth() - v.getMeasuredWidth()) / 2, minX);
        int verticalGap = (getHeight() - v.getMeasuredHeight()) / 2;
        return new Point(horizontalGap, verticalGap);
    }

    public final Point centerMinY(int minY, View v) {
        int horizontalGap = (getWidth() - v.getMeasuredWidth()) / 2;
        int verticalGap = Math.max((getHeight() - v.getMeasuredHeight()) / 2, minY);
        return new Point(horizontalGap, verticalGap);
    }

    /**
     * Unclamped, so the result is negative on any axis where the page is larger than the view.
     */
    public final Point exactCenter(View v) {
        int horizontalCenter = (getWidth() - v.getMeasuredWidth()) / 2;
        int verticalCenter = (getHeight() - v.getMeasuredHeight()) / 2;
        return new Point(horizontalCenter, verticalCenter);
    }

    /**
     * Works from the page's laid-out edge, its cached offset, and the next page's offset, or the
     * view length for the last page. For example, vertically with a page 900 tall at top -100,
     * offset 800 and next offset 1200, the values are 900 - 400 = 500 and 800 + 100 = 900. Every
     * page except the first then adds pageSpacing to both. A page with no view yields (0, 1).
     */
    public final PagePosition getPagePosition(int pageIndex) {
        View pageView = findPageView(pageIndex, false);
        if (pageView == null) return new PagePosition(0, 1);

        float pageOffset = getPageOffset(pageIndex);

        float visibleFraction;
        float hiddenFraction;

        if (vertical) {
            float pageSize = pageView.getMeasuredHeight();
            float offsetFromTop = pageView.getTop();

            float pageBottomOffset = (pageIndex + 1 < adapter.getCount()) ? getPageOffset(pageIndex + 1) : getHeight();
            float pageBottomEdge = pageBottomOffset - pageOffset;

            visibleFraction = pageSize - pageBottomEdge;
            hiddenFraction = pageOffset - offsetFromTop;
        } else {
            float pageSize = pageView.getMeasuredWidth();
            float offsetFromLeft = pageView.getLeft();

            float pageRightOffset = (pageIndex + 1 < adapter.getCount()) ? getPageOffset(pageIndex + 1) : getWidth();
            float pageRightEdge = pageRightOffset - pageOffset;

            visibleFraction = pageSize - pageRightEdge;
            hiddenFraction = pageOffset - offsetFromLeft;
        }

        if (pageIndex != 0) {
            visibleFraction += pageSpacing;
            hiddenFraction += pageSpacing;
        }

        return new PagePosition(hiddenFraction, visibleFraction);
    }

    /**
     * Pending offsets and the remembered focus are cleared, so a new pinch starts from the current
     * layout.
     */
    @Override
    public void onScaleBegin(ScaleGestureHandler p1) {
        scaling = true;
        scaleBlocked = false;
        offsetY = 0;
        offsetX = 0;

        lastScaleX = lastScaleY = -1f;
    }

    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 10.0f;

    /**
     * New zoom = gesture factor × old zoom, clamped to [1, 10]. When fitToScreen is off, offsets
     * are adjusted so the content under the pinch focus stays put. For example, a focus 100 px
     * right of the page's shifted left edge with ratio 1.5 moves offsetX by 100 - 150 = -50. The
     * focus movement since the previous call is then added, so moving both fingers also pans.
     */
    @Override
    public final boolean onScale(ScaleGestureHandler p1) {
        if (zoomReset || scaleBlocked) {
            scaling = false;
            return false;
        }
        scaling = true;

        float oldZoom = zoom;

        // Clamp zoom
        zoom = Math.min(Math.max(p1.getScaleFactor() * oldZoom, MIN_ZOOM), MAX_ZOOM);

        onZoomChanged(zoom);

        // Reset zoom when it falls below 0.6 and the view cannot scroll past the end
        if (zoom < 0.6f && getPageCount() > 1 && !canScrollPastEnd()) {
            resetZoom();
            return true;
        }

        // In fit-to-screen mode the page is not re-measured here. Only the zoom hook runs on the
        // current page; other active pages follow in onScaleEnd.
        if (fitToScreen) {
            View pageView = findPageView(currentPage, false);
            if (pageView != null) {
                applyZoom(pageView, zoom);
            }
        } else {
            float ratio = zoom / oldZoom;

            View pageView = findPageView(currentPage, false);
            if (pageView != null) {
                float focusX = p1.focusX;
                float focusY = p1.focusY;
                // Distances are measured from the page edge including any pending offset, so
                // repeated calls within one frame compound correctly.
                int dx = (int) focusX - (pageView.getLeft() + offsetX);
                int dy = (int) focusY - (pageView.getTop() + offsetY);
                offsetX = (int) (dx - dx * ratio + offsetX);
                offsetY = (int) (dy - ratio * dy + offsetY);
                if (lastScaleX >= 0) offsetX = (int) (focusX - lastScaleX + offsetX);
                if (lastScaleY >= 0) offsetY = (int) (focusY - lastScaleY + offsetY);

                lastScaleX = (focusX);
                lastScaleY = (focusY);
                requestLayout();
            }
        }
        return true;
    }

    public void onZoomChanged(float zoom) {

    }

    /**
     * In fit-to-screen mode, the final zoom is applied to every active page rather than only the
     * current one. The pinch is then marked finished and a refresh of visible pages is scheduled.
     */
    @Override
    public final void onScaleEnd() {
        if (fitToScreen) {
            for (Map.Entry<PageKey, View> entry : pageViews.entrySet()) {
                if (entry.getKey().active) {
                    applyZoom(entry.getValue(), zoom);
                }
            }
        }
        scaling = false;
        refreshVisibleViews();
    }

    public void applyZoom(View view, Float p2) {

    }

    public ReaderView(Context context) {
        super(context);
        init(context);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview init is skipped, so the detectors, Scroller and spacing
        // stay unset.
        if (isInEditMode()) return;
        init(context);
    }

    public ReaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Records the starting orientation for onConfigurationChanged, and reads the page spacing and
     * the single-page edge margin from dimension resources.
     */
    public final void init(Context context) {
        gestureDetector = new GestureDetector(this);
        zoomDetector = new ScaleGestureHandler(context, this);
        scroller = new Scroller(context);
        scrollUpdater = new PageScrollUpdater(this, this);
        orientation = context.getResources().getConfiguration().orientation;

        pageSpacing = context.getResources().getDimensionPixelSize(pdfreader.pdfviewer.free.officetool.R.dimen.dp_4);
        edgeMargin = context.getResources().getDimensionPixelSize(pdfreader.pdfviewer.free.officetool.R.dimen.dp_50);
    }

    /**
     * Acts only when the orientation really changes. The fit mode is recomputed because horizontal
     * continuous mode depends on orientation. The next layout is forced to start from scratch. The
     * registered listener is cast, so it must implement ReaderViewHostCallbacks.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {

        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;

            applyFitMode();

            pendingLayout = true;
            orientationChanging = true;

            OnPageOrientationChangeListener listener = orientationListener;
            if (listener != null) {
                ((ReaderViewHostCallbacks) listener).onOrientationChanged();
            }
        }
    }

    /**
     * Listener references are dropped when the view leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orientationListener = null;
        pageOperateListener = null;
    }

    /**
     * Applies only to a PDFPageAdapter. Single-page mode uses ANY, and when the last page is
     * showing it is scrolled back into bounds. Continuous vertical mode uses WIDTH; continuous
     * horizontal mode uses ANY in portrait and HEIGHT otherwise. Only when the mode actually
     * differs is every cached PageSize recalculated under the repository lock, the same lock
     * onSizeChanged takes, before offsets are recomputed and pages re-rendered.
     */
    public final void applyFitMode() {
        if (adapter instanceof PDFPageAdapter) {
            FitMode fitMode;
            if (!continuous) {
                fitMode = FitMode.ANY;
                //最后一页
                if (adapter.getCount() - 1 == currentPage) {
                    View pageView = findPageView(currentPage, false);
                    if (pageView != null) {
                        scrollToView(pageView);
                    }
                }
            } else {
                fitMode = vertical ? FitMode.WIDTH : (orientation == Configuration.ORIENTATION_PORTRAIT ? FitMode.ANY : FitMode.HEIGHT);
            }

            if (fitMode != ((PDFPageAdapter) adapter).getRepository().fitMode) {
                PageSizeRepository repository = ((PDFPageAdapter) adapter).getRepository();
                synchronized (repository) {
                    repository.fitMode = fitMode;
                    SparseArray<PageSize> pageSizes = repository.pageSizes;
                    for (int i = 0, size = pageSizes.size(); i < size; i++) {
                        PageSize pageSize = pageSizes.valueAt(i);
                        if (pageSize != null) {
                            repository.recalculate(pageSize);
                        }
                    }
                }
                computeVerticalOffsets();
                computeHorizontalOffsets();
                renderAllPages();
            }
        }
    }

    /**
     * Zoom steps through 1, 2 and 3. Zoom in [1, 2) goes to 2, zoom in [2, 3) or above 3 goes to
     * 3, and exactly 3 or anything below 1 goes back to 1. For example, 2.5 → 3, 3 → 1 and 0.8 →
     * 1. The change is animated over 350 ms with deceleration.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
        // Snap zoom to 1, 2 or 3
        float newZoom;
        if (zoom >= 1 && zoom < 2) {
            newZoom = 2;
        } else if ((zoom >= 2 && zoom < 3) || zoom > 3) {
            newZoom = 3;
        } else {
            newZoom = 1;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(zoom, newZoom);
        anim.setInterpolator(new DecelerateInterpolator());

        float focusX0 = ev.getX();
        float focusY0 = ev.getY();

        // The focus is the tap point, moved to the page's centre on any axis where the tap falls
        // outside the current page, and moved fully to the centre when zoom is below 1.
        View pageView = findPageView(currentPage, false);
        if (pageView != null) {
            if (focusX0 < pageView.getLeft() || focusX0 > pageView.getRight()) {
                focusX0 = pageView.getLeft() + pageView.getMeasuredWidth() / 2f;
            }
            if (focusY0 < pageView.getTop() || focusY0 > pageView.getBottom()) {
                focusY0 = pageView.getTop() + pageView.getMeasuredHeight() / 2f;
            }

            // Below 1:1 always zoom toward view center
            if (zoom < 1f && getWidth() > 0 && getHeight() > 0) {
                focusX0 = pageView.getLeft() + pageView.getMeasuredWidth() / 2f;
                focusY0 = pageView.getTop() + pageView.getMeasuredHeight() / 2f;
            }
        }

        DoubleTapZoomAnimator listener = new DoubleTapZoomAnimator(focusX0, focusY0);
        anim.addUpdateListener(listener);
        anim.addListener(listener);
        anim.setDuration(350);
        anim.start();
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent p1) {
        return false;
    }

    /**
     * Stops any running fling or snap animation so the finger takes hold of the content. It
     * returns true so the detector keeps delivering the rest of the gesture.
     */
    @Override
    public boolean onDown(MotionEvent p1) {
        if (scroller != null) scroller.forceFinished(true);
        pressing = true;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent p1, MotionEvent p2, float distanceX, float distanceY) {
        if (scaling) return true;
        pressing = false;

        View pageView = findPageView(currentPage, false);
        if (pageView == null) return true;

        // GestureDetector reports distance as previous position minus current position, so it is
        // subtracted to make the content follow the finger.
        offsetX = (int) (offsetX - distanceX);
        offsetY = (int) (offsetY - distanceY);

        // In continuous mode, an axis along which the whole document fits at the current zoom
        // cannot be panned at all.
        if (continuous) {
            if (totalWidth > 0 && totalWidth * zoom < getWidth()) offsetX = 0;
            if (totalHeight > 0 && totalHeight * zoom < getHeight()) offsetY = 0;
        } else {
            // Edges where the page would sit if centred, kept within the view. In single-page mode
            // the offset is dropped when the first page is already at its start and the finger
            // pulls further back, or the last page is already at its end and the finger pushes
            // further on.
            int leftBound = Math.max((getWidth() - pageView.getMeasuredWidth()) / 2, 0);
            int rightBound = Math.min((getWidth() + pageView.getMeasuredWidth()) / 2, getWidth());
            int upBound = Math.max((getHeight() - pageView.getMeasuredHeight()) / 2, 0);
            int downBound = Math.min((getHeight() + pageView.getMeasuredHeight()) / 2, getHeight());

            if (horizontal) {
                if ((currentPage == 0 && pageView.getLeft() >= leftBound) && distanceX < 0)
                    offsetX = 0;
                if ((currentPage == adapter.getCount() - 1 && pageView.getRight() <= rightBound) && distanceX > 0)
                    offsetX = 0;
            }
            if (vertical) {
                if ((currentPage == 0 && pageView.getTop() >= upBound) && distanceY < 0)
                    offsetY = 0;
                if ((currentPage == adapter.getCount() - 1 && pageView.getBottom() <= downBound) && distanceY > 0)
                    offsetY = 0;
            }
        }
        requestLayout();
        return true;
    }

    /**
     * Does nothing while skipLoad is set. The work is posted so it runs after the current touch or
     * layout handling, applying the zoom hook and onPageRendered to each page active at that
     * moment.
     */
    public final void refreshVisibleViews() {
        if (skipLoad) return;

        post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<PageKey, View> entry : pageViews.entrySet()) {
                    if (entry.getKey().active) {
                        View child = entry.getValue();
                        applyZoom(child, zoom);
                        onPageRendered(child);
                    }
                }
            }
        });
    }

    public void onPageRendered(View view) {

    }

    @Override
    public void onLongPress(MotionEvent p1) {
    }

    /**
     * A horizontal fling needs |vx| > 1500 and a vertical one |vy| > 4000; horizontal is checked
     * first. Directions 1 (leftward) and 3 (upward) go to the next page, and 2 and 4 to the
     * previous page. In single-page mode a fling that getPageRect allows scrolls to the
     * already-created neighbour. Every other case falls through to a Scroller fling.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float p3, float p4) {
        if (scaling) {
            return true;
        }

        View view = findPageView(currentPage, false);

        if (view == null) {
            return true;
        }

        Rect viewRect = getPageRect(view);

        final float SWIPE_THRESHOLD_V = 4000f;
        final float SWIPE_THRESHOLD_H = 1500f;

        int direction;
        if (horizontal && p3 > SWIPE_THRESHOLD_H) {
            direction = 2;
        } else if (horizontal && p3 < -SWIPE_THRESHOLD_H) {
            direction = 1;
        } else if (vertical && p4 > SWIPE_THRESHOLD_V) {
            direction = 4;
        } else if (vertical && p4 < -SWIPE_THRESHOLD_V) {
            direction = 3;
        } else {
            direction = 0;
        }

        if (direction == 1) {
            boolean shouldFlip = !continuous && horizontal;
            // With the correction rect from getPageRect, left >= 0 means the page's right edge
            // already sits at or inside the view's right edge.
            boolean allowed = viewRect.left >= 0;
            if (shouldFlip && allowed) {
                View pageView = findPageView(currentPage + 1, false);
                if (pageView != null) {
                    scrollToView(pageView);
                    return true;
                }
            }
        } else if (direction == 2) {
            boolean shouldFlip = !continuous && horizontal;
            boolean allowed = viewRect.right <= 0;
            if (shouldFlip && allowed) {
                View pageView = findPageView(currentPage - 1, false);
                if (pageView != null) {
                    scrollToView(pageView);
                    return true;
                }
            }
        } else if (direction == 3) {
            boolean shouldFlip = !continuous && !horizontal && vertical;
            boolean allowed = viewRect.top >= 0;
            if (shouldFlip && allowed) {
                View pageView = findPageView(currentPage + 1, false);
                if (pageView != null) {
                    scrollToView(pageView);
                    return true;
                }
            }
        } else if (direction == 4) {
            boolean shouldFlip = !continuous && !horizontal && vertical;
            boolean allowed = viewRect.bottom <= 0;
            if (shouldFlip && allowed) {
                View pageView = findPageView(currentPage - 1, false);
                if (pageView != null) {
                    scrollToView(pageView);
                    return true;
                }
            }
        }

        scrollLastX = scrollLastY = 0;

        // The correction rect is grown by 100 px on every side. The fallback below only flings
        // when a zero correction lies inside it, that is, when the page is within 100 px of its
        // allowed range.
        Rect scroller = new Rect(viewRect);
        scroller.inset(-100, -100);

        int startX = 0, startY = 0;

        // Continuous vertical: x travel is limited by the page's correction range and y travel to
        // ±5000 px from the start. The horizontal branch below swaps the two axes.
        if (vertical && continuous) {
            View page = getDisplayedView();
            final int maxVelocity = 5000;
            if (adapter.getCount() <= 1) {
                this.scroller.fling(startX, startY, (int) p3, (int) p4,
                        viewRect.left, viewRect.right, -maxVelocity, maxVelocity);
            } else if (getDisplayedViewIndex() == -1 && page.getBottom() < getMeasuredHeight()) {
                scrollToView(page);
            } else {
                this.scroller.fling(startX, startY, (int) p3, (int) p4,
                        viewRect.left, viewRect.right, -maxVelocity, maxVelocity);
            }
            scrollUpdater.onScrollChanged();
        } else if (horizontal && continuous) {
            View page = getDisplayedView();
            final int maxVelocity = 5000;
            if (adapter.getCount() <= 1) {
                this.scroller.fling(startX, startY, (int) p3, (int) p4,
                        -maxVelocity, maxVelocity, viewRect.top, viewRect.bottom);
            } else if (getDisplayedViewIndex() == -1 && page.getBottom() < getMeasuredHeight()) {
                scrollToView(page);
            } else {
                this.scroller.fling(startX, startY, (int) p3, (int) p4,
                        -maxVelocity, maxVelocity, viewRect.top, viewRect.bottom);
            }
            scrollUpdater.onScrollChanged();
        } else {
            // One axis must exceed 1.5× the other's velocity to pick a direction; otherwise the
            // case is treated as diagonal (0). For example, vx = 3000 and vy = 1000 gives
            // direction 2, which then requires viewRect.right >= 0.
            int fallbackDirection;
            boolean velocityWithinDirection;

            if (Math.abs(p3) > Math.abs(p4) * 1.5) {
                fallbackDirection = p3 > 0 ? 2 : 1;
            } else if (Math.abs(p4) > Math.abs(p3) * 1.5) {
                fallbackDirection = p4 > 0 ? 4 : 3;
            } else {
                fallbackDirection = 0;
            }

            switch (fallbackDirection) {
                case 0:
                    velocityWithinDirection = viewRect.contains(0, 0);
                    break;
                case 1:
                    velocityWithinDirection = viewRect.left <= 0;
                    break;
                case 2:
                    velocityWithinDirection = viewRect.right >= 0;
                    break;
                case 3:
                    velocityWithinDirection = viewRect.top <= 0;
                    break;
                case 4:
                    velocityWithinDirection = viewRect.bottom >= 0;
                    break;
                default:
                    throw new NoSuchElementException();
            }

            if (velocityWithinDirection && scroller.contains(0, 0)) {
                this.scroller.fling(startX, startY, (int) p3, (int) p4,
                        viewRect.left, viewRect.right, viewRect.top, viewRect.bottom);
                scrollUpdater.onScrollChanged();
            }
        }

        return true;
    }

    @Override
    public final void onShowPress(MotionEvent p1) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent p1) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent p1) {
        return false;
    }

    /**
     * Drives a double-tap zoom. Each frame sets zoom to the animated value and shifts the offsets
     * by d - d × ratio, so the fixed focus point stays under the same screen position, as onScale
     * does but without following a moving focus.
     */
    public final class DoubleTapZoomAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public final float x0;
        public final float y0;

        public DoubleTapZoomAnimator(float x0, float y0) {
            this.x0 = x0;
            this.y0 = y0;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator p1) {
            float gestureAmount = (Float) p1.getAnimatedValue();
            float oldZoom = zoom;
            zoom = gestureAmount;

            onZoomChanged(gestureAmount);

            float detail = zoom / oldZoom;

            View pageView = findPageView(currentPage, false);
            if (pageView != null) {
                int dx = (int) x0 - (pageView.getLeft() + offsetX);
                int dy = (int) y0 - (pageView.getTop() + offsetY);
                offsetX = (int) (offsetX + (dx - dx * detail));
                offsetY = (int) (offsetY + (dy - detail * dy));
                requestLayout();
            }
        }

        /**
         * In single-page mode at zoom 1 the page is snapped back within bounds, then visible pages
         * are refreshed. The float compare works because the animator finishes exactly on its end
         * value.
         */
        @Override
        public final void onAnimationEnd(Animator p1) {
            View pageView = findPageView(currentPage, false);

            if (zoom == 1 && !continuous && pageView != null) {
                scrollToView(pageView);
            }

            refreshVisibleViews();
        }

        @Override
        public final void onAnimationStart(Animator p1) {
        }

        @Override
        public final void onAnimationCancel(Animator p1) {
        }

        @Override
        public final void onAnimationRepeat(Animator p1) {
        }
    }

    /**
     * Returns false here.
     */
    public boolean canScrollPastEnd() {
        return false;
    }

    /**
     * Publishes the new size to PageView, then recalculates every cached page size in the
     * repository under its lock. Above 20 pages the offset caches are cleared and averages are
     * used instead; otherwise exact offsets are rebuilt. Pages are re-rendered when either
     * dimension changed, and the next single-page layout is told to re-centre.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        PageView.viewSize = new Point(w, h);
        if (adapter instanceof PDFPageAdapter) {
            PageSizeRepository repository = ((PDFPageAdapter) adapter).getRepository();
            synchronized (repository) {
                repository.viewWidth = w;
                repository.viewHeight = h;

                for (int i = 0, size = repository.pageSizes.size(); i < size; i++) {
                    PageSize pageSize = repository.pageSizes.valueAt(i);
                    if (pageSize != null) {
                        repository.recalculate(pageSize);
                    }
                }
            }
        }
        if (adapter != null && adapter.getCount() > 20) {
            if (w != oldw) {
                // For example, 40 pages over a width of 1080 gives an average of 27 px, so
                // getPageOffset(10) returns 270.
                averagePageWidth = w / (float) adapter.getCount();
                horizontalOffsets.clear();
            }
            if (h != oldh) {
                averagePageHeight = h / (float) adapter.getCount();
                verticalOffsets.clear();
            }
        } else {
            computeHorizontalOffsets();
            computeVerticalOffsets();
        }

        if (w != oldw || h != oldh) {
            renderAllPages();
        }

        needsReposition = true;

        // When the measured height changed after a position was known, the scroll handle is
        // re-synced with the content length totalHeight × zoom. The third argument is touchActive
        // && !scaling.
        if (lastMeasuredHeight != getMeasuredHeight() && currentPosition >= 0) {
            ScrollHandle scrollHandle = this.scrollHandle;
            boolean toRender = touchActive && !scaling;
            float availableHeight = totalHeight * zoom;
            ((PdfScrollHandle) scrollHandle).setScroll(currentPosition, availableHeight, toRender);
        }

        lastMeasuredHeight = getMeasuredHeight();
    }

    /**
     * Set by onSizeChanged and consumed by the single-page branch of computePageBounds, which then
     * re-centres the page and clears the flag.
     */
    public boolean needsReposition;

    /**
     * Every cached view is cast to PageView. A page with a known PageSize that has been rendered
     * before gets its size and scale updated. If the new render size is larger on either axis and
     * loading is not skipped, a full ARGB_8888 bitmap is allocated and a render task started;
     * 1080×1527 costs about 6.6 MB. Every page with a known size is re-measured at the current
     * zoom.
     */
    public final void renderAllPages() {
        for (Map.Entry<PageKey, View> entry : pageViews.entrySet()) {
            PageView pageView = (PageView) entry.getValue();

            if (pageView == null) continue;
            if (adapter == null || !(adapter instanceof PDFPageAdapter)) {
                continue;
            }

            PageSizeRepository repository = ((PDFPageAdapter) adapter).getRepository();
            int index = entry.getKey().page;
            PageSize pageSize = repository.pageSizes.get(index);
            if (pageSize == null) continue;

            Point size = new Point(pageSize.width, pageSize.height);
            float scale = pageSize.scale;
            boolean shouldSkip = skipLoad;

            Point previousSize = pageView.renderSize;
            if (previousSize != null) {
                pageView.updateSize(size, scale);

                Point currentSize = pageView.renderSize;
                int width = currentSize.x;
                int height = currentSize.y;

                if ((width > previousSize.x || height > previousSize.y) && !shouldSkip) {
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    RenderTask renderTask = new PageBitmapRenderTask(pageView,
                            pageView.createRenderRect(bitmap, width, height, 0, 0, width, height),
                            bitmap);
                    renderTask.executor.execute(new Void[0]);
                }

                pageView.requestLayout();

                if ((pageView.zoomScale != 1.0f || pageView.dirty) && !shouldSkip) {
                    // Posted to the page view's own message queue rather than run inline.
                    pageView.post(new ViewRunnable(pageView, 1));
                }
            }

            measurePage(pageView);
        }
    }

    /**
     * Only for a PDFPageAdapter with 20 pages or fewer. The total adds spacing between pages. Each
     * offset is the height of all earlier pages as a share of the total, scaled to the view
     * height. For example, heights 1000, 500 and 500 in an 800 px view give 0, 400 and 600. If
     * every height is zero, only the average is updated and the old list is kept.
     */
    public final void computeVerticalOffsets() {
        //大于20页不缓存
        if (adapter instanceof PDFPageAdapter && adapter.getCount() <= 20) {
            PageSizeRepository repository = ((PDFPageAdapter) adapter).getRepository();
            SparseArray<PageSize> pageSizes = repository.pageSizes;
            final int pageSizeCount = pageSizes.size();
            int totalH = 0;
            for (int i = 0; i < pageSizeCount; i++) {
                PageSize page = pageSizes.valueAt(i);
                if (page != null) {
                    totalH += page.height;
                }
            }
            if (pageSizeCount == 1) {
                totalHeight = totalH;
            } else {
                totalHeight = totalH + (long) pageSpacing * (pageSizeCount - 1);
            }

            offsetsReady = true;

            if (totalH == 0) {
                averagePageHeight = ((float) getHeight()) / adapter.getCount();
                return;
            }
            verticalOffsets.clear();

            long c = 0;
            for (int i = 0; i < pageSizeCount; i++) {
                PageSize page = pageSizes.get(i);
                if (page != null) {
                    verticalOffsets.add((((float) c) / totalH) * getHeight());
                    c += page.height;
                }
            }
        }
    }

    /**
     * Horizontal counterpart of computeVerticalOffsets, using page widths and the view width.
     */
    public final void computeHorizontalOffsets() {
        //大于20页不缓存
        if (adapter instanceof PDFPageAdapter && adapter.getCount() <= 20) {
            PageSizeRepository repository = ((PDFPageAdapter) adapter).getRepository();
            SparseArray<PageSize> pageSizes = repository.pageSizes;
            final int pageSizeCount = pageSizes.size();
            int totalW = 0;
            for (int i = 0; i < pageSizeCount; i++) {
                PageSize page = pageSizes.valueAt(i);
                if (page != null) {
                    totalW += page.width;
                }
            }
            if (pageSizeCount == 1) {
                totalWidth = totalW;
            } else {
                totalWidth = totalW + (long) pageSpacing * (pageSizeCount - 1);
            }

            offsetsReady = true;

            if (totalW == 0) {
                averagePageWidth = ((float) getWidth()) / adapter.getCount();
                return;
            }
            horizontalOffsets.clear();

            long c = 0;
            for (int i = 0; i < pageSizeCount; i++) {
                PageSize page = pageSizes.get(i);
                if (page != null) {
                    horizontalOffsets.add((((float) c) / totalW) * getWidth());
                    c += page.width;
                }
            }
        }
    }

    /**
     * Turns the rect the gestures asked for into the rect the current page may occupy, and returns
     * an empty rect for an unmeasured page. On the cross axis, a page larger than the view may not
     * leave a gap at either side. For example, with a view 1080 wide and a page 1200 wide, a left
     * of -200 becomes -120 so the right edge meets 1080. A smaller page is centred.
     */
    public final Rect computePageBounds(View pageView, int desiredLeft, int desiredTop, int desiredRight, int desiredBottom) {
        if (pageView.getMeasuredWidth() == 0 && pageView.getMeasuredHeight() == 0) {
            return new Rect(0, 0, 0, 0);
        }

        if (continuous) {
            if (vertical) {
                if (pageView.getMeasuredWidth() > getWidth()) {
                    if (desiredLeft > 0) {
                        desiredRight -= desiredLeft;
                        desiredLeft = 0;
                    }
                    if (desiredRight < getWidth()) {
                        desiredLeft += getWidth() - desiredRight;
                        desiredRight = getWidth();
                    }
                } else {
                    int leftX = (getWidth() - pageView.getMeasuredWidth()) / 2;
                    if (desiredLeft != leftX) {
                        desiredRight += leftX - desiredLeft;
                        desiredLeft = leftX;
                    }
                }

                // If the whole document fits, the first page is placed so the entire strip is
                // centred; for example, a total of 1500 in a 2000 px view gives a top of 250.
                // Otherwise the first page's top may not sit below 0, and below the last page's
                // bottom may not sit above the view's bottom.
                if (currentPage == 0) {
                    if (totalHeight > 0 && totalHeight * zoom < getHeight()) {
                        desiredTop = (int) ((getHeight() - totalHeight * zoom) / 2);
                        desiredBottom = desiredTop + pageView.getMeasuredHeight();
                    } else {
                        if (desiredTop > 0) {
                            desiredBottom -= desiredTop;
                            desiredTop = 0;
                        }
                    }
                }

                if (currentPage == adapter.getCount() - 1) {
                    if (totalHeight > 0 && totalHeight * zoom < getHeight()) {
                        desiredBottom = (int) ((getHeight() + totalHeight * zoom) / 2);
                        desiredTop = desiredBottom - pageView.getMeasuredHeight();
                    } else if (desiredBottom < getHeight()) {
                        desiredTop += getHeight() - desiredBottom;
                        desiredBottom = getHeight();
                    }
                }
            } else {
                if (pageView.getMeasuredHeight() > getHeight()) {
                    if (desiredTop > 0) {
                        desiredBottom -= desiredTop;
                        desiredTop = 0;
                    }
                    if (desiredBottom < getHeight()) {
                        desiredTop += getHeight() - desiredBottom;
                        desiredBottom = getHeight();
                    }
                } else {
                    int leftY = (getHeight() - pageView.getMeasuredHeight()) / 2;
                    if (desiredTop != leftY) {
                        desiredBottom += leftY - desiredTop;
                        desiredTop = leftY;
                    }
                }

                if (currentPage == 0) {
                    if (totalWidth > 0 && totalWidth * zoom < getWidth()) {
                        desiredLeft = (int) ((getWidth() - totalWidth * zoom) / 2);
                        desiredRight = desiredLeft + pageView.getMeasuredWidth();
                    } else {
                        if (desiredLeft > 0) {
                            desiredRight -= desiredLeft;
                            desiredLeft = 0;
                        }
                    }
                }

                if (currentPage == adapter.getCount() - 1) {
                    if (totalWidth > 0 && totalWidth * zoom < getWidth()) {
                        desiredRight = (int) ((getWidth() + totalWidth * zoom) / 2);
                        desiredLeft = desiredRight - pageView.getMeasuredWidth();
                    } else if (desiredRight < getWidth()) {
                        desiredLeft += getWidth() - desiredRight;
                        desiredRight = getWidth();
                    }
                }
            }
        } else {
            if (vertical) {
                if (pageView.getMeasuredWidth() > getWidth()) {
                    if (desiredLeft > 0) {
                        desiredRight -= desiredLeft;
                        desiredLeft = 0;
                    }
                    if (desiredRight < getWidth()) {
                        desiredLeft += getWidth() - desiredRight;
                        desiredRight = getWidth();
                    }
                } else {
                    int centeredX = (getWidth() - pageView.getMeasuredWidth()) / 2;
                    if (desiredLeft != centeredX) {
                        desiredRight += centeredX - desiredLeft;
                        desiredLeft = centeredX;
                    }
                }

                // In single-page mode the first page, or any page right after a size change, is
                // pulled up to its centred-or-0 position when it lies lower than that; after a
                // size change it is always moved there. The last page's bottom may not rise above
                // its centred bottom.
                if (currentPage == 0 || needsReposition) {
                    int targetTop = Math.max((getHeight() - pageView.getMeasuredHeight()) / 2, 0);
                    if (desiredTop > targetTop || needsReposition) {
                        desiredBottom -= desiredTop - targetTop;
                        desiredTop = targetTop;
                    }
                }

                if (currentPage == adapter.getCount() - 1) {
                    int maxBottom = Math.min((getHeight() + pageView.getMeasuredHeight()) / 2, getHeight());
                    if (desiredBottom < maxBottom) {
                        desiredTop += maxBottom - desiredBottom;
                        desiredBottom = maxBottom;
                    }
                }
            } else {
                if (pageView.getMeasuredHeight() > getHeight()) {
                    if (desiredTop > 0) {
                        desiredBottom -= desiredTop;
                        desiredTop = 0;
                    }
                    if (desiredBottom < getHeight()) {
                        desiredTop += getHeight() - desiredBottom;
                        desiredBottom = getHeight();
                    }
                } else {
                    int centeredY = (getHeight() - pageView.getMeasuredHeight()) / 2;
                    if (desiredTop != centeredY) {
                        desiredBottom += centeredY - desiredTop;
                        desiredTop = centeredY;
                    }
                }

                if (currentPage == 0 || needsReposition) {
                    int targetLeft = Math.max((getWidth() - pageView.getMeasuredWidth()) / 2, 0);
                    if (desiredLeft > targetLeft || needsReposition) {
                        desiredRight -= desiredLeft - targetLeft;
                        desiredLeft = targetLeft;
                    }
                }

                if (currentPage == adapter.getCount() - 1) {
                    int maxRight = Math.min((getWidth() + pageView.getMeasuredWidth()) / 2, getWidth());
                    if (desiredRight < maxRight) {
                        desiredLeft += maxRight - desiredRight;
                        desiredRight = maxRight;
                    }
                }
            }
            // Consumed here, so the forced re-centring happens in only one single-page layout
            // pass.
            needsReposition = false;
        }

        return new Rect(desiredLeft, desiredTop, desiredRight, desiredBottom);
    }

    /**
     * Returns the first active page whose bounds strictly contain the point, falling back to the
     * current page. Map order decides between overlapping pages.
     */
    public final View findViewAt(float px, float py) {
        for (Map.Entry<PageKey, View> entry : pageViews.entrySet()) {
            if (!entry.getKey().active) continue;

            View v = entry.getValue();
            if (v == null) continue;

            float left = v.getLeft();
            float top = v.getTop();
            float right = v.getRight();
            float bottom = v.getBottom();

            if (px > left && px < right && py > top && py < bottom) {
                return v;
            }
        }

        return getDisplayedView();
    }

    public void onPageLoaded(int pageIndex, View view) {

    }

    /**
     * Runs before onLayout applies the pending offset, and moves currentPage by at most one. Each
     * change posts onPageLeft, notifies the scroll updater, sends onPageHidden for the old page
     * and notifyPageChanged for the new one.
     */
    public final void updateCurrentPageOnScroll(View view) {
        Point gap = clampedCenter(view);
        boolean isHorizontal = horizontal;
        if (isHorizontal && !continuous) {
            if (offsetX < 0) {
                // In single-page mode the page turns once its far edge, plus its centring gap and
                // the pending offset, crosses the view's midline. For example, vertically with a
                // view 2000 tall, bottom 1900, gap 50 and offsetY -1000: 950 ≤ 1000, so the next
                // page becomes current.
                if (view.getLeft() + view.getMeasuredWidth() + gap.x + offsetX <= getWidth() / 2.0F
                        && currentPage + 1 < adapter.getCount()) {
                    postPageLeft(view);
                    scrollUpdater.onScrollChanged();
                    onPageHidden(currentPage);
                    notifyPageChanged(++currentPage);
                }
            } else if (view.getLeft() - gap.x + offsetX >= getWidth() / 2.0F && currentPage > 0) {
                postPageLeft(view);
                scrollUpdater.onScrollChanged();
                onPageHidden(currentPage);
                notifyPageChanged(--currentPage);
            }
        } else {
            boolean isVertical = vertical;
            if (isVertical && !continuous) {
                if (offsetY < 0) {
                    if (view.getBottom() + gap.y + offsetY <= getHeight() / 2.0F
                            && currentPage + 1 < adapter.getCount()) {
                        postPageLeft(view);
                        scrollUpdater.onScrollChanged();
                        onPageHidden(currentPage);
                        notifyPageChanged(++currentPage);
                    }
                } else if (view.getTop() - gap.y + offsetY >= getHeight() / 2.0F && currentPage > 0 && offsetY > 0) {
                    postPageLeft(view);
                    scrollUpdater.onScrollChanged();
                    onPageHidden(currentPage);
                    notifyPageChanged(--currentPage);
                }
            } else if (isHorizontal) {
                // In continuous mode the moved edge is compared with the cached offset of the next
                // page, or of the current page when moving back. For example, with offsets 0, 400,
                // 600, a bottom of 900 and an offsetY of -520, 380 ≤ 400 advances the page.
                if (offsetX < 0) {
                    if (currentPage + 1 < adapter.getCount()) {
                        float nextOffset = getPageOffset(currentPage + 1);
                        if (view.getRight() + offsetX <= nextOffset) {
                            postPageLeft(view);
                            scrollUpdater.onScrollChanged();
                            onPageHidden(currentPage);
                            notifyPageChanged(++currentPage);
                        }
                    }
                } else if (currentPage > 0) {
                    float pageOffset = getPageOffset(currentPage);
                    if (view.getLeft() + offsetX >= pageOffset) {
                        postPageLeft(view);
                        scrollUpdater.onScrollChanged();
                        onPageHidden(currentPage);
                        notifyPageChanged(--currentPage);
                    }
                }
            } else if (isVertical) {
                if (offsetY < 0) {
                    if (currentPage + 1 < adapter.getCount()) {
                        float nextOffset = getPageOffset(currentPage + 1);
                        if (view.getBottom() + offsetY <= nextOffset) {
                            postPageLeft(view);
                            scrollUpdater.onScrollChanged();
                            onPageHidden(currentPage);
                            notifyPageChanged(++currentPage);
                        }
                    }
                } else if (currentPage > 0) {
                    float pageOffset = getPageOffset(currentPage);
                    if (view.getTop() + offsetY >= pageOffset) {
                        postPageLeft(view);
                        scrollUpdater.onScrollChanged();
                        onPageHidden(currentPage);
                        notifyPageChanged(--currentPage);
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int p2, int p3, int p4, int p5) {
        super.onLayout(changed, p2, p3, p4, p5);

        if (isInEditMode()) return;

        // Nothing can be placed until the view has a size.
        if (getWidth() <= 0 || getHeight() <= 0) return;

        try {
            if (isInEditMode()) return;

            // The page change implied by the pending offset is decided first, so the rest of the
            // pass is built around the right page. A continuous document that fits entirely always
            // starts from page 0.
            View prevView = findPageView(currentPage, false);
            if (prevView != null && (offsetX != 0 || offsetY != 0)) {
                if (continuous && contentFitsView()) {
                    currentPage = 0;
                } else {
                    updateCurrentPageOnScroll(prevView);
                }
            }

            // 遍历、缓存目前的View
            Iterator<Map.Entry<PageKey, View>> it = pageViews.entrySet().iterator();
            // Every page starts the pass as unused. Pages reached below through
            // getOrCreatePageView are marked active again, and the rest are detached by
            // removeOffscreenViews.
            while (it.hasNext()) {
                it.next().getKey().active = false; // 先标为闲置，仍在使用的页面会重新标记为活跃
            }

            boolean noView = (findPageView(currentPage, true) == null);
            View v = getOrCreatePageView(currentPage);
            Point vSize = clampedCenter(v);

            int userLeft, userTop;

            // A freshly created page, or a forced layout, is placed at the origin in continuous
            // mode and centred in single-page mode. An already placed page keeps its position plus
            // the pending offset. A page still at (0,0) counts as unplaced and gets the origin or
            // centre plus the offset.
            if (noView || pendingLayout) {
                pendingLayout = false;
                refreshVisibleViews();

                if (continuous) {
                    if (contentFitsView() && currentPage != 0) {
                        currentPage = 0;
                        v = getOrCreatePageView(currentPage);
                    }
                    userLeft = 0;
                    userTop = 0;
                } else {
                    userLeft = vSize.x;
                    userTop = vSize.y;
                }
            } else if (v.getLeft() != 0 || v.getTop() != 0) {
                userLeft = v.getLeft() + offsetX;
                userTop = v.getTop() + offsetY;
            } else if (continuous) {
                userLeft = offsetX;
                userTop = offsetY;
            } else {
                userLeft = vSize.x + offsetX;
                userTop = vSize.y + offsetY;
            }

            // The pending offset is now part of userLeft/userTop, so it is cleared before
            // alignLastPage may set a new one.
            offsetX = 0;
            offsetY = 0;

            Rect b = computePageBounds(v,
                    userLeft,
                    userTop,
                    userLeft + v.getMeasuredWidth(),
                    userTop + v.getMeasuredHeight());

            int left = b.left;
            int top = b.top;
            int right = b.right;
            int bottom = b.bottom;

            v.layout(left, top, right, bottom);

            // center uses edgeMargin as a minimum gap for single-page spacing. dx/dy record how
            // far the current page sits from its exact centre; neighbours get the same cross-axis
            // shift so the strip moves as one.
            Point exact = exactCenter(v);
            Point center = new Point(
                    Math.max((getWidth() - v.getMeasuredWidth()) / 2, edgeMargin),
                    Math.max((getHeight() - v.getMeasuredHeight()) / 2, edgeMargin));

            int dx = left - exact.x;
            int dy = top - exact.y;

            int vOffset = pageSpacing;
            int hOffset = vOffset;

            List<View> tmpv = getNextViews();

            // 布局后续页面
            for (final View v2 : tmpv) {
                if (v2 == null) continue;

                // Each following page goes below the previous one with pageSpacing between them.
                // For example, a current bottom of 1500, spacing 4 and a next page 1400 tall give
                // 1504..2904, and the page after starts at 2908.
                if (vertical && continuous) { // 放在下页顶部
                    Point center2 = exactCenter(v2);
                    v2.layout(center2.x + dx,
                            bottom + vOffset,
                            center2.x + v2.getMeasuredWidth() + dx,
                            bottom + v2.getMeasuredHeight() + vOffset);

                    vOffset += v2.getMeasuredHeight() + pageSpacing;
                }
                if (horizontal && continuous) { // 放在右页
                    Point center2 = exactCenter(v2);
                    v2.layout(right + hOffset,
                            center2.y + dy,
                            right + hOffset + v2.getMeasuredWidth(),
                            center2.y + v2.getMeasuredHeight() + dy);

                    hOffset += v2.getMeasuredWidth() + pageSpacing;
                }
                // In single-page mode the gap is the current page's centring gap plus the
                // neighbour's, each at least edgeMargin, plus the spacing. This keeps neighbours
                // out of view until the page is dragged.
                if (vertical && !continuous) { // 放在下页顶部
                    Point spacingCenter = centerMinY(edgeMargin, v2);
                    v2.layout(spacingCenter.x + dx,
                            bottom + center.y + spacingCenter.y + vOffset,
                            spacingCenter.x + v2.getMeasuredWidth() + dx,
                            bottom + center.y + spacingCenter.y + vOffset + v2.getMeasuredHeight());

                    vOffset += v2.getMeasuredHeight() + pageSpacing;
                }
                if (horizontal && !continuous) {
                    Point spacingCenter = centerMinX(edgeMargin, v2);
                    v2.layout(right + center.x + spacingCenter.x + hOffset,
                            spacingCenter.y + dy,
                            right + center.x + spacingCenter.x + v2.getMeasuredWidth() + hOffset,
                            spacingCenter.y + dy + v2.getMeasuredHeight());
                    hOffset += v2.getMeasuredWidth() + pageSpacing;
                }
            }

            // Only now, with the following pages placed, can it be checked whether the last page
            // ends before the view's edge. Any correction is applied to the current and following
            // pages. Preceding pages are laid out afterwards from the corrected left/top.
            alignLastPage();

            if (offsetX != 0 || offsetY != 0) {
                left += offsetX;
                top += offsetY;

                v.layout(left, top,
                        right + offsetX,
                        bottom + offsetY);
                for (View v2 : tmpv) {
                    v2.layout(v2.getLeft() + offsetX, v2.getTop() + offsetY,
                            v2.getRight() + offsetX, v2.getBottom() + offsetY);
                }
                offsetX = offsetY = 0;
            }

            vOffset = pageSpacing;
            hOffset = vOffset;

            tmpv = getPreviousViews();
            for (final View v2 : tmpv) {
                if (v2 == null) continue;

                if (vertical && continuous) { // 放在顶部
                    Point c2 = exactCenter(v2);
                    v2.layout(c2.x + dx,
                            top - v2.getMeasuredHeight() - vOffset,
                            c2.x + v2.getMeasuredWidth() + dx,
                            top - vOffset);

                    vOffset += v2.getMeasuredHeight() + pageSpacing;
                }
                if (horizontal && continuous) { // 放在左页
                    Point c2 = exactCenter(v2);
                    v2.layout(left - v2.getMeasuredWidth() - hOffset,
                            c2.y + dy,
                            left - hOffset,
                            dy + v2.getMeasuredHeight() + c2.y);
                    hOffset += v2.getMeasuredWidth() + pageSpacing;
                }
                if (vertical && !continuous) { // 放在顶部
                    Point c2 = centerMinY(edgeMargin, v2);
                    v2.layout(c2.x + dx,
                            top - center.y - c2.y - v2.getMeasuredHeight() - vOffset,
                            c2.x + v2.getMeasuredWidth() + dx,
                            top - center.y - c2.y - vOffset);

                    vOffset += v2.getMeasuredHeight() + pageSpacing;
                }
                if (horizontal && !continuous) { // 放在左页
                    Point c2 = centerMinX(edgeMargin, v2);
                    v2.layout(left - center.x - c2.x - hOffset - v2.getMeasuredWidth(),
                            c2.y + dy,
                            left - center.x - c2.x - hOffset,
                            c2.y + dy + v2.getMeasuredHeight());
                    hOffset += v2.getMeasuredWidth() + pageSpacing;
                }
            }

            // Runs after both neighbour walks, so only pages reached in this pass stay attached.
            removeOffscreenViews();

            // 更新滚动条位置
            if (scrollHandle != null) {
                int totalPages = adapter.getCount();

                // Animated: continuous mode pushes (page + end) / totalPages, for example (3 +
                // 0.5) / 10 = 0.35, with content length totalHeight × zoom; single-page mode jumps
                // the handle to the page. Otherwise the position is only recomputed, and while the
                // handle is being dragged and the position has grown past its last value, the
                // handle's listener is told the scroll finished.
                if (totalPages > 0 && scrollAnimated) {
                    if (continuous) {
                        int page = currentPage;
                        currentPosition = (page + getPagePosition(page).end) / totalPages;

                        ((PdfScrollHandle) scrollHandle).setScroll(
                                currentPosition,
                                totalHeight * zoom,
                                touchActive && !this.scaling);
                    } else {
                        ((PdfScrollHandle) scrollHandle).scrollToPage(currentPage);
                    }
                } else if (totalPages > 0) {
                    if (continuous) {
                        int page = currentPage;
                        currentPosition = (page + getPagePosition(page).end) / totalPages;

                        PdfScrollHandle scrollHandle = (PdfScrollHandle) this.scrollHandle;
                        if (scrollHandle.touching) {
                            scrollHandle.singClick = false;
                            if (currentPosition - scrollHandle.lastPosition > 0) {
                                PdfScrollHandle.ScrollListener listener = scrollHandle.scrollListener;
                                if (listener != null) {
                                    ((ScrollHandleListener) listener).onScrollFinished();
                                }
                            }
                        }
                    }
                }

                // Called only when a scroll handle is attached.
                onLayoutComplete();
            }

            // Reported on the first layout with changed == true after an orientation change, so
            // the host hears about it once the new size has been laid out.
            if (changed) {
                if (orientationChanging) {
                    orientationChanging = false;
                    if (this.orientationListener != null) {
                        ((ReaderViewHostCallbacks) this.orientationListener).onOrientationSettled();
                    }
                }
            }

            invalidate();
        } catch (OutOfMemoryError ex) {
            if (!memoryWarningShown) {
                memoryWarningShown = true;

                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setMessage("Out of memory during layout");
                alertDialog.setButton(
                        AlertDialog.BUTTON_NEUTRAL,
                        "OK",
                        (dialog, which) -> {
                            dialog.dismiss();
                            memoryWarningShown = false;
                        });
                alertDialog.show();
            }
        }
    }

    public void onLayoutComplete() {
    }

    /**
     * True only in continuous mode when the whole document along the scroll axis is shorter than
     * the view at the current zoom. It is false while the totals have not been computed.
     */
    public final boolean contentFitsView() {
        return continuous && ((vertical && totalHeight > 0 && totalHeight * zoom < getHeight()) ||
                (!vertical && totalWidth > 0 && totalWidth * zoom < getWidth()));
    }

    /**
     * Despite the name, the result is a range of corrections rather than page bounds. left = width
     * - right edge, right = -left edge, and likewise for top and bottom, using positions that
     * include the pending offset. In continuous mode a page that is short relative to the view is
     * treated as spanning view × zoom around its centre.
     */
    public final Rect getPageRect(View v) {
        if (v.getLeft() == 0 && v.getTop() == 0 && v.getTop() == 0 && v.getBottom() == 0) {
            return new Rect(0, 0, 0, 0);
        }

        int left = v.getLeft() + offsetX;
        int top = v.getTop() + offsetY;
        int right = v.getLeft() + v.getMeasuredWidth() + offsetX;
        int bottom = v.getTop() + v.getMeasuredHeight() + offsetY;

        if ((right - left) / zoom < getWidth() && continuous) {
            int x = (left + right) / 2;
            left = (int) (x - (getWidth() / 2 * zoom));
            right = (int) (x + (getWidth() / 2 * zoom));
        }

        if ((bottom - top) / zoom < getHeight() && continuous) {
            int y = (top + bottom) / 2;
            top = (int) (y - (getHeight() / 2 * zoom));
            bottom = (int) (y + (getHeight() / 2 * zoom));
        }

        int dx = getWidth() - right;
        int dx2 = -left;
        int dy = getHeight() - bottom;
        int dy2 = -top;

        // When the range is inverted, because the page is smaller than the view, both ends
        // collapse to the midpoint, which is the centring shift. For example, a view 1080 wide
        // with a page from 100 to 900 gives 180 and -100, which both become 40.
        if (dx > dx2) {
            dx = (dx + dx2) / 2;
            dx2 = dx;
        }
        if (dy > dy2) {
            dy = (dy + dy2) / 2;
            dy2 = dy;
        }

        return new Rect(dx, dy, dx2, dy2);
    }

    /**
     * Forwards the new page index to the adapter when it is a PDFPageAdapter.
     */
    public void notifyPageChanged(int newPage) {
        if (adapter instanceof PDFPageAdapter) {
            ((PDFPageAdapter) adapter).onMoveToChild(newPage);
        }
    }

    /**
     * Only in continuous mode, when the content does not fit, and only if the last page is
     * currently laid out. It sets the pending offset that moves the last page's far edge back onto
     * the view's edge.
     */
    public final void alignLastPage() {
        if (contentFitsView()) return;

        if (!continuous) return;

        int lastPageIndex = adapter.getCount() - 1;
        View lastPageView = findPageView(lastPageIndex, false);

        if (lastPageView != null) {
            if (vertical) {
                int bottom = lastPageView.getBottom();
                if (bottom < getHeight()) {
                    offsetY = getHeight() - bottom;
                }
            } else {
                int right = lastPageView.getRight();
                if (right < getWidth()) {
                    offsetX = getWidth() - right;
                }
            }
        }
    }

    /**
     * Every child is re-measured on every pass, so the sizes always reflect the current zoom.
     */
    @Override
    public final void onMeasure(int p1, int p2) {
        super.onMeasure(p1, p2);

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            measurePage(v);
        }
    }

    /**
     * Measuring first with spec 0 (UNSPECIFIED) gives the page's natural size, so repeated calls
     * do not compound the zoom. That size is then fixed with EXACTLY, scaled by zoom unless
     * fitToScreen is set; for example, 1000×1400 at zoom 1.5 becomes 1500×2100. OR-ing the mode
     * with the size equals makeMeasureSpec for sizes within the size mask.
     */
    public final void measurePage(View v) {
        v.measure(0, 0);

        if (!fitToScreen) {
            v.measure(
                    View.MeasureSpec.EXACTLY | (int) (v.getMeasuredWidth() * zoom),
                    View.MeasureSpec.EXACTLY | (int) (v.getMeasuredHeight() * zoom));
            {
                applyZoom(v, zoom);
            }
        } else {
            v.measure(
                    View.MeasureSpec.EXACTLY | v.getMeasuredWidth(),
                    View.MeasureSpec.EXACTLY | v.getMeasuredHeight());
        }
    }

    /**
     * For an uninverted range, as getPageRect returns, this clamps 0 into [left, right] on each
     * axis, giving the smallest shift that puts the page back in bounds. For example, (60, 200)
     * gives 60 and (-200, 300) gives 0.
     */
    public final Point clampedScrollOffset(Rect rect) {
        final int minX = 0;
        final int maxX = rect.right;
        int scrollX = Math.min(Math.max(minX, rect.left), maxX);

        final int minY = 0;
        final int maxY = rect.bottom;
        int scrollY = Math.min(Math.max(minY, rect.top), maxY);

        return new Point(scrollX, scrollY);
    }

    /**
     * Every event goes to the pinch detector first, and the gesture detector does not see events
     * while a pinch is in progress. On ACTION_UP, with no Scroller animation running, single-page
     * mode snaps the page back and pages are refreshed unless the touch was a press that never
     * scrolled. Every event requests a layout and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scrollAnimated = true;
        zoomDetector.onTouchEvent(event);

        if (scaling) return true;
        gestureDetector.onTouchEvent(event);

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            touchActive = true;
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {

            View page = findPageView(currentPage, false);
            if (page != null) {
                if (scroller.isFinished()) {
                    if (!continuous) {
                        scrollToView(page);
                    }

                    if (!pressing) {
                        refreshVisibleViews();
                    }
                }
            }
            touchActive = false;
        }

        requestLayout();
        return true;
    }

    /**
     * 用户是否可以逐页滚动视图
     */
    public final boolean canScrollPages() {
        // False when everything already fits, when there is no adapter, or when there is only one
        // page.
        if (contentFitsView()) {
            return false;
        }

        if (adapter == null) {
            return false;
        }

        return adapter.getCount() > 1;
    }

    /**
     * Each step advances the Scroller, adds the change since the previous step to the pending
     * offsets, requests a layout and notifies the updater again. Once the Scroller has finished
     * and no finger is down, visible pages are refreshed.
     */
    @Override
    public final void run() {
        if (!scroller.isFinished()) {
            scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // 根据坐标差更新
            offsetX += (x - scrollLastX);
            offsetY += (y - scrollLastY);

            scrollLastX = x;
            scrollLastY = y;

            requestLayout();
            // 继续动画
            scrollUpdater.onScrollChanged();
        } else if (!touchActive) {
            refreshVisibleViews();
        }
    }

    @Override
    public void setSelection(int p1) {
        // Throws; page selection goes through setDisplayedViewIndex instead.
        throw new UnsupportedOperationException(getContext().getString(2131886382));
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Stores the adapter and applies the fit mode before any page is created. A PDFPageAdapter is
     * then asked to load page sizes with an argument of 20 and a callback that holds this view.
     */
    @Override
    public void setAdapter(final Adapter adapter) {
        this.adapter = adapter;
        applyFitMode();
        if (this.adapter instanceof PDFPageAdapter) {
            ((PDFPageAdapter) this.adapter).loadAllPageSizeIfNeed(20, new ReaderViewPageSizeCallback(this));
        }
    }

    /**
     * While set, refreshVisibleViews does nothing and renderAllPages starts no bitmap renders or
     * posted page updates.
     */
    public void setSkipLoad(boolean skipLoad) {
        this.skipLoad = skipLoad;
    }

    /**
     * Returns 0 when no adapter is set.
     */
    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public View getFocusView() {
        return findPageView(currentPage, false);
    }
}
