/*
 * Calls setImmersive(true) again each time the system UI visibility changes, but only while the
 * activity's immersive flag is set; the visibility value itself is ignored.
 */
package app.pdf.tasks;

import android.view.View;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

public final class FullscreenUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final BasePDFBrowserActivity activity;

    public FullscreenUiListener(BasePDFBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        if (basePDFBrowserActivity.immersive) {
            basePDFBrowserActivity.setImmersive(true);
        }
    }
}
