/*
 * Scales the top, thumbnail and bottom bars' heights by the animated fraction each frame, like
 * ToolbarHeightAnimator. Here, though, the bottom bar is resized only outside portrait
 * orientation. The given layout params are mutated and reapplied every frame.
 */
package app.pdf.tasks;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

public final class ToolbarVisibilityAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BasePDFBrowserActivity activity;
    public final RelativeLayout.LayoutParams topParams;
    public final LinearLayout.LayoutParams bottomParams;
    public final boolean enabled;
    public final LinearLayout.LayoutParams sideParams;

    public ToolbarVisibilityAnimator(BasePDFBrowserActivity basePDFBrowserActivity, RelativeLayout.LayoutParams layoutParams, LinearLayout.LayoutParams layoutParams2, LinearLayout.LayoutParams layoutParams3) {
        this.activity = basePDFBrowserActivity;
        this.topParams = layoutParams;
        this.bottomParams = layoutParams2;
        // Always true, so the bottom-bar check depends only on its stored height and the
        // orientation.
        this.enabled = true;
        this.sideParams = layoutParams3;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Expects Float animator values; for example, a thumbnailBarHeight of 200 at 0.25 gives
        // 50.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        if (basePDFBrowserActivity.topBarHeight != 0) {
            this.topParams.height = (int) (((float) basePDFBrowserActivity.topBarHeight) * floatValue);
            basePDFBrowserActivity.topBar.setLayoutParams(this.topParams);
        }
        if (basePDFBrowserActivity.thumbnailBarHeight != 0) {
            this.bottomParams.height = (int) (((float) basePDFBrowserActivity.thumbnailBarHeight) * floatValue);
            basePDFBrowserActivity.thumbnailBar.setLayoutParams(this.bottomParams);
        }
        // Orientation 1 is portrait, so this runs only in other orientations, and a zero stored
        // height skips it.
        if (this.enabled && basePDFBrowserActivity.bottomBarHeight != 0 && basePDFBrowserActivity.getResources().getConfiguration().orientation != 1) {
            this.sideParams.height = (int) (((float) basePDFBrowserActivity.bottomBarHeight) * floatValue);
            basePDFBrowserActivity.bottomBar.setLayoutParams(this.sideParams);
        }
    }
}
