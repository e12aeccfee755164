/*
 * Shows an endlessly looping Lottie loading animation for a top banner slot. The layout is
 * inflated into this ConstraintLayout, and lv_lottie is cached for the two calls. playLoading
 * selects the asset by locale direction and starts it, and stopLoading cancels it.
 */
package pdfreader.pdfviewer.free.officetool.ads.anim

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import app.share.AppUtils
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3Application

class R3TopBannerLoadingAnimation constructor(context: Context) : R3BaseLoadingAnimation(context) {

    @JvmField
    val rootView: View?
    @JvmField
    val lottieView: LottieAnimationView?

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_top_native_banner_r3, this, true)
        lottieView = rootView?.findViewById(R.id.lv_lottie)
        // rootView is this container, since inflate with attachToRoot returns the root, so the
        // software layer applies to the whole placeholder.
        rootView?.setLayerType(LAYER_TYPE_SOFTWARE, null)

    }

    override fun playLoading() {
        lottieView?.visibility = View.VISIBLE
        if (!AppUtils.isRtlLocale(R3Application.getAppContext())) {
            lottieView?.setAnimation(R.raw.top_native_loading)
            lottieView?.repeatCount = ValueAnimator.INFINITE
            lottieView?.playAnimation()
        } else {
            lottieView?.setAnimation(R.raw.top_native_loading_rtl)
            lottieView?.repeatCount = ValueAnimator.INFINITE
            lottieView?.playAnimation()
        }
    }

    override fun stopLoading() {
        lottieView?.cancelAnimation()
    }

}
