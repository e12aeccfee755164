/*
 * Listens to the animation that hides the viewer's bars, pausing loading in the reader while it
 * runs. At the end it removes the top and thumbnail bars. The bottom bar is hidden outside
 * portrait but kept visible and refreshed in portrait. Finally the scroll handle's reader view
 * refreshes its visible pages.
 */
package app.pdf.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorretec.pdfeditor.ReaderView;
import com.lorretec.pdfeditor.scroll.PdfScrollHandle;
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

public final class ViewerHideAnimationListener extends AnimatorListenerAdapter {
    public final BasePDFBrowserActivity activity;
    public final boolean hideBars;

    public ViewerHideAnimationListener(BasePDFBrowserActivity basePDFBrowserActivity) {
        super();
        this.activity = basePDFBrowserActivity;
        // Always true, so outside portrait the bottom bar is always hidden at the end.
        this.hideBars = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        ReaderView readerView = basePDFBrowserActivity.readerView;
        if (readerView != null) {
            // Resumes the loading paused in onAnimationStart.
            readerView.setSkipLoad(false);
        }
        basePDFBrowserActivity.topBar.setVisibility(View.GONE);
        basePDFBrowserActivity.thumbnailBar.setVisibility(View.GONE);
        // Orientation 1 is portrait, where the bottom bar stays on screen.
        if (basePDFBrowserActivity.getResources().getConfiguration().orientation != 1) {
            if (this.hideBars) {
                basePDFBrowserActivity.bottomBarContainer.setVisibility(View.GONE);
                basePDFBrowserActivity.bottomBar.setVisibility(View.GONE);
            }
        } else {
            basePDFBrowserActivity.bottomBarContainer.setVisibility(View.VISIBLE);
            basePDFBrowserActivity.bottomBar.setVisibility(View.VISIBLE);
            basePDFBrowserActivity.refreshBottomBar();
        }
        PdfScrollHandle pdfScrollHandle = basePDFBrowserActivity.scrollHandle;
        if (pdfScrollHandle != null) {
            ReaderView readerView2 = pdfScrollHandle.pdfView;
            if (readerView2 != null) {
                readerView2.refreshVisibleViews();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        ReaderView readerView = basePDFBrowserActivity.readerView;
        if (readerView != null) {
            readerView.setSkipLoad(true);
        }
    }
}
