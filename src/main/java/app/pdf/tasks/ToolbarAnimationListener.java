/*
 * Listens to the animation that reveals the viewer's bars. At the start it pauses page loading in
 * the reader, shows the top and thumbnail bars, and reselects the thumbnail stored in the bar's
 * tag. In portrait, or when alwaysShowBottomBar is set, it also shows the bottom bar. At the end
 * it resumes loading, clears the PDF view's elevation and refreshes the visible pages through the
 * scroll handle's view.
 */
package app.pdf.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.lorretec.pdfeditor.ReaderView;
import com.lorretec.pdfeditor.scroll.PdfScrollHandle;
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import pdfreader.pdfviewer.free.officetool.R;

public final class ToolbarAnimationListener extends AnimatorListenerAdapter {
    public final BasePDFBrowserActivity activity;

    public ToolbarAnimationListener(BasePDFBrowserActivity basePDFBrowserActivity) {
        super();
        this.activity = basePDFBrowserActivity;
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        ReaderView readerView = basePDFBrowserActivity.readerView;
        if (readerView != null) {
            readerView.setSkipLoad(false);
        }
        View findViewById = basePDFBrowserActivity.findViewById(R.id.pdfView);
        if (findViewById != null) {
            findViewById.setElevation(0.0f);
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
            // Loading stays paused from here until onAnimationEnd sets skipLoad back to false.
            readerView.setSkipLoad(true);
        }
        basePDFBrowserActivity.topBar.setVisibility(View.VISIBLE);

        basePDFBrowserActivity.thumbnailBar.setVisibility(View.VISIBLE);
        try {
            // The tag holds a page position as text. A null or empty tag or a negative value is
            // ignored, and a non-numeric one is caught and printed, so the bars still appear.
            if (basePDFBrowserActivity.thumbnailBar.getTag() != null && !TextUtils.isEmpty(basePDFBrowserActivity.thumbnailBar.getTag().toString())) {
                int position = Integer.parseInt(basePDFBrowserActivity.thumbnailBar.getTag().toString());
                if (position >= 0) {
                    basePDFBrowserActivity.thumbnailBar.setSelectPositionAndRefreshUI(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
        if (basePDFBrowserActivity.getResources().getConfiguration().orientation == 1 || basePDFBrowserActivity.alwaysShowBottomBar) {
            basePDFBrowserActivity.bottomBarContainer.setVisibility(View.VISIBLE);
            basePDFBrowserActivity.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
