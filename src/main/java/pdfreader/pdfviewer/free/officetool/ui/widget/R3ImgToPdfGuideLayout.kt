/*
 * A full-screen guide overlay that hosts a content view supplied by the caller. Callers set view
 * and the positioning fields before the overlay is attached. onAttachedToWindow clears old
 * children and adds view so it fills the overlay. dismiss() cancels both Lottie animations if they
 * are running, removes the overlay from its parent, notifies the dismiss listener, and removes the
 * layout listener from the stored observer.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import app.feedback.GuideLayoutListener
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView

class R3ImgToPdfGuideLayout : FrameLayout {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    private var showing = false
    var activity: Activity? = null
    var view: View? = null
    var highlightView: View? = null
    var locationView: View? = null
    var locationViewWidth = 0
    private var viewTreeObserver: ViewTreeObserver? = null
    var tipsView: View? = null
    private var dismissListener: DismissListener? = null
    var parentContainerWidth = 0
    var locationViewTopMargin = 0
    var locationViewStartMargin = 0
    private var topLottieView: LottieAnimationView? = null
    private var bottomLottieView: LottieAnimationView? = null

    interface DismissListener {
        fun onDismiss()
    }

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun dismiss() {
        showing = false
        // Animator listeners are removed only when the animation is still running at dismiss time.
        topLottieView?.let { if (it.isAnimating) { it.cancelAnimation(); it.removeAllAnimatorListeners() } }
        bottomLottieView?.let { if (it.isAnimating) { it.cancelAnimation(); it.removeAllAnimatorListeners() } }
        // The dismiss callback fires only while the overlay has a parent. After removeView the
        // parent is null, so a second dismiss() does not notify again.
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
            dismissListener?.onDismiss()
        }
        viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Children are cleared first so that reattaching does not add view a second time.
        removeAllViews()
        if (view != null) {
            // The -1, -1 size (MATCH_PARENT) makes the content fill the overlay in both
            // directions.
            val layoutParams = RelativeLayout.LayoutParams(-1, -1)
            addView(view, layoutParams)
        }
    }

    /**
     * This is created once per instance, so dismiss() removes the same listener object that was
     * registered.
     */
    private val layoutListener = GuideLayoutListener(this, 1)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
