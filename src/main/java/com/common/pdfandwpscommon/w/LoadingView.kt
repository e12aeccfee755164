/*
 * Wraps a Lottie animation in a frame layout so that changing the view's visibility starts or
 * stops the animation. Callers only show or hide the view.
 */
package com.common.pdfandwpscommon.w

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import pdfreader.pdfviewer.free.officetool.R

class LoadingView : FrameLayout {
    /**
     * With attachToRoot true, inflate adds the layout under this view and returns this view, so
     * lottieView is looked up in its children.
     */
    val inflatedView: View? =
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view_r3, this, true)
    val lottieView: LottieAnimationView? =
        inflatedView?.findViewById(R.id.lv_lottie_preview_load)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * VISIBLE plays the animation. Any other value, INVISIBLE or GONE, cancels it.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            lottieView?.playAnimation()
        } else {
            lottieView?.cancelAnimation()
        }
    }
}
