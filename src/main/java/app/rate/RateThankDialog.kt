/*
 * Bottom sheet that plays a Lottie animation from the rate_five_star asset folder and wires its
 * selected tv_ok button to a ClickListener tagged 2.
 */
package app.rate

import android.app.Activity
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import app.common.ClickListener
import app.ui.dialog.BaseBottomSheetDialog
import pdfreader.pdfviewer.free.officetool.R

class RateThankDialog(
    private val activity: Activity,
) : BaseBottomSheetDialog(activity) {

    private var animationView: LottieAnimationView? = null

    override fun getLayoutResId(): Int {
        return R.layout.rate_dialog_thank_r3
    }

    override fun initBeforeContent() {
    }

    override fun initAfterContent() {
        // Unlike RateAskDialog, a tap outside this sheet cancels it.
        setCanceledOnTouchOutside(true)

        animationView = findViewById(R.id.rate_iv_rate)
        animationView?.setImageAssetsFolder("images/rate_five_star")
        // Stops any current playback, so playAnimation restarts the animation from its first
        // frame.
        if (animationView?.isAnimating == true)
            animationView?.cancelAnimation()
        animationView?.playAnimation()


        // tv_ok is marked selected so its selected-state styling applies.
        findViewById<View>(R.id.tv_ok)?.isSelected = true
        findViewById<View>(R.id.tv_ok)?.setOnClickListener(ClickListener(this, 2))
    }
}
