/*
 * Hosts a looping Lottie loading animation in a ConstraintLayout. The constructor inflates the
 * layout into this view and grabs lv_lottie. playLoading shows that view and starts an asset
 * chosen by text direction, and stopLoading cancels it.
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

class R3HomeTopBannerBigLoadingAnimation constructor(context: Context) : R3BaseLoadingAnimation(context) {

    @JvmField
    val rootView: View?
    @JvmField
    val lottieView: LottieAnimationView?

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_home_top_banner_big_r3, this, true)
        lottieView = rootView?.findViewById(R.id.lv_lottie)
        rootView?.setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun playLoading() {
        lottieView?.visibility = View.VISIBLE
        // The direction comes from the application context's locale rather than this view's
        // context. Both branches repeat forever, so the animation runs until stopLoading.
        if (!AppUtils.isRtlLocale(R3Application.getAppContext())) {
            lottieView?.setAnimation(R.raw.scanner_banner_loading)
            lottieView?.repeatCount = ValueAnimator.INFINITE
            lottieView?.playAnimation()
        } else {
            lottieView?.setAnimation(R.raw.scanner_banner_loading_rtl)
            lottieView?.repeatCount = ValueAnimator.INFINITE
            lottieView?.playAnimation()
        }
    }

    override fun stopLoading() {
        lottieView?.cancelAnimation()
    }
}
