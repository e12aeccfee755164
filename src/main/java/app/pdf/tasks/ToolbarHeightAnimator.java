/*
 * Resizes the viewer's bars on each animation frame by multiplying each bar's stored full height
 * by the animated fraction. The layout params passed in are mutated and reapplied every frame, so
 * they must belong to the bars they are set on. The bottom bar follows the animation only in
 * portrait or with alwaysShowBottomBar, and only when showSideBar is set.
 */
package app.pdf.tasks;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

public final class ToolbarHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BasePDFBrowserActivity activity;
    public final RelativeLayout.LayoutParams topParams;
    public final LinearLayout.LayoutParams bottomParams;
    public final boolean showSideBar;
    public final LinearLayout.LayoutParams sideParams;

    public ToolbarHeightAnimator(BasePDFBrowserActivity basePDFBrowserActivity, RelativeLayout.LayoutParams layoutParams, LinearLayout.LayoutParams layoutParams2, boolean showSideBar, LinearLayout.LayoutParams layoutParams3) {
        this.activity = basePDFBrowserActivity;
        this.topParams = layoutParams;
        this.bottomParams = layoutParams2;
        this.showSideBar = showSideBar;
        this.sideParams = layoutParams3;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; for example, a topBarHeight of 120 at fraction
        // 0.5 sets the height to 60.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        // A stored height of 0 leaves that bar's params untouched.
        if (basePDFBrowserActivity.topBarHeight != 0) {
            this.topParams.height = (int) (((float) basePDFBrowserActivity.topBarHeight) * floatValue);
            basePDFBrowserActivity.topBar.setLayoutParams(this.topParams);
        }
        if (basePDFBrowserActivity.thumbnailBarHeight != 0) {
            this.bottomParams.height = (int) (((float) basePDFBrowserActivity.thumbnailBarHeight) * floatValue);
            basePDFBrowserActivity.thumbnailBar.setLayoutParams(this.bottomParams);
        }
        // Orientation 1 is portrait.
        if (basePDFBrowserActivity.getResources().getConfiguration().orientation == 1 || basePDFBrowserActivity.alwaysShowBottomBar) {
            if (basePDFBrowserActivity.bottomBarHeight != 0 && this.showSideBar) {
                this.sideParams.height = (int) (((float) basePDFBrowserActivity.bottomBarHeight) * floatValue);
                basePDFBrowserActivity.bottomBar.setLayoutParams(this.sideParams);
            }
        }
    }
}
