/*
 * Builds a taller loading placeholder. The constructor inflates its layout into this view,
 * stretches both the CardAdLoadingView and the Lottie view to one computed height, and enables a
 * software layer. playLoading then loops a direction-specific Lottie asset until stopLoading
 * cancels it.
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
import pdfreader.pdfviewer.free.officetool.ui.widget.CardAdLoadingView

class R3GuideLoadingAnimation constructor(context: Context) :
    R3BaseLoadingAnimation(context) {

    @JvmField
    val rootView: View?
    @JvmField
    val lottieView: LottieAnimationView?

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_guide_ad_r3, this, true)
        val adAnim = rootView?.findViewById<CardAdLoadingView>(R.id.adAnimView)
        val layoutParams = adAnim?.layoutParams
        // The height is the dp_118 dimension in pixels plus 140 dp rounded to the nearest pixel.
        // At density 2.0 the added part is (280 + 0.5).toInt() = 280 px, and at 2.625 it is (367.5
        // + 0.5).toInt() = 368 px.
        layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.dp_118) +
            (context.resources.displayMetrics.density * 140.0f + 0.5).toInt()
        // Reassigning the params makes the view request a new layout, so the changed height takes
        // effect.
        adAnim?.layoutParams = layoutParams


        lottieView = rootView?.findViewById(R.id.lv_lottie)
        // The Lottie view gets the same height as adAnim, so the animation fills the same area.
        val res = lottieView?.layoutParams
        res?.height = context.resources.getDimensionPixelSize(R.dimen.dp_118) +
            (140.0f * context.resources.displayMetrics.density + 0.5).toInt()
        lottieView?.layoutParams = res

        rootView?.setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun playLoading() {
        lottieView?.visibility = View.VISIBLE
        if (!AppUtils.isRtlLocale(R3Application.getAppContext())) {
            lottieView?.setAnimation(R.raw.anim_lang_choose_ad)
            lottieView?.repeatCount = ValueAnimator.INFINITE
            lottieView?.playAnimation()
        } else {
            lottieView?.setAnimation(R.raw.anim_lang_choose_ad_rtl)
            lottieView?.repeatCount = ValueAnimator.INFINITE
            lottieView?.playAnimation()
        }
    }

    override fun stopLoading() {
        lottieView?.cancelAnimation()
    }
}
