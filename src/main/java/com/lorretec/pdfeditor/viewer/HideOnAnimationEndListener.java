/*
 * Animation listener that hides the given layout once its animation ends, ignoring start and
 * repeat events.
 */
package com.lorretec.pdfeditor.viewer;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final LinearLayout layout;
    public HideOnAnimationEndListener(LinearLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden layout also gives up its space.
        this.layout.setVisibility(View.GONE);
    }
    @Override
    public void onAnimationRepeat(Animation animation) { }
    @Override
    public void onAnimationStart(Animation animation) { }
}
