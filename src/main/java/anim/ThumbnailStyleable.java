/*
 * Reacts only to an animation's start by making the ExcelView's more-popup view visible. End and
 * repeat do nothing, so the popup stays shown once the animation finishes.
 */
package anim;

import android.view.View;
import android.view.animation.Animation;

import com.lorretec.wpslib.ss.control.ExcelView;

/** Shows the sheet popup's content, hidden until its hand-run animation starts. */
public final class ThumbnailStyleable implements Animation.AnimationListener {
    public final ExcelView excelView;

    public ThumbnailStyleable(ExcelView excelView) {
        this.excelView = excelView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The popup may not exist yet, and a null one is skipped.
        if (excelView.morePopupView != null)
            excelView.morePopupView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
