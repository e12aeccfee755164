/*
 * Inflates the home native banner loading layout into itself and renders it in software.
 */
package pdfreader.pdfviewer.free.officetool.a.anim

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView

import pdfreader.pdfviewer.free.officetool.R

class R3HNBannerLoadingAnimation(context: Context) : ConstraintLayout(context) {

    /**
     * With attachToRoot true, inflate returns the root, so bannerView is this layout itself and
     * the layer type below covers every child.
     */
    private val bannerView = LayoutInflater.from(context).inflate(R.layout.layout_home_native_banner_anim_r3, this, true)

    init {
        val lottieView = bannerView.findViewById<LottieAnimationView>(R.id.lv_lottie)

        bannerView.setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

}
