/*
 * Builds and drives an overlay panel that shows a document operation in progress and then its
 * result. show() picks a large or compact layout from the screen height, inflates it into a host
 * frame layout, caches its views in the public fields and routes close, open and share clicks to
 * the callback. A global layout listener then sizes the ad spacer. When the first motion layout
 * completes, the second container is revealed and played, and that second transition starts the
 * done animation. hide() stops the loading animation, then clears and hides the host.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import app.click.OnClickDelegate
import app.crypto.StringDecoder
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity.ConvertCompletionListener

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.k_2 as k
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

class OperatePanel {

    var container: ViewGroup? = null
    var secondMotionContainer: LinearLayout? = null
    var adBottomLayout: LinearLayout? = null
    var firstMotionLayout: MotionLayout? = null
    var secondMotionLayout: MotionLayout? = null
    var openLayout: LinearLayout? = null
    var guideCenterView: View? = null
    var fileContainer: View? = null
    var bgTopView: View? = null
    var operateList: RecyclerView? = null
    var doneSuccessText: TextView? = null
    var progressText: TextView? = null

    var loadingAnimView: LottieAnimationView? = null
    var adSpaceView: View? = null
    /**
     * This receives button clicks, and this class always passes null as the item for open and
     * share.
     */
    var callback: OperateCallback? = null
    var showing: Boolean = false
    var animating = false
    /**
     * OperateLayoutListener sets this after sizing the spacer, which makes its later passes return
     * early.
     */
    var layoutDone = false
    /**
     * This is recomputed on each show(). It chooses both the layout file and the spacing formula
     * used in OperateLayoutListener.
     */
    var largeLayout = true
    var extraLargeLayout = true


    interface OperateCallback {
        fun onShare(item: R3DocxFileInfo?)
        fun onClose()
        fun onOpen(item: R3DocxFileInfo?)
    }
    /**
     * Stops the loading animation only if it is running, then removes every child of the host and
     * hides it. The cached view fields still hold their old references.
     */
    fun hide() {
        showing = false
        if (loadingAnimView != null && loadingAnimView!!.isAnimating) {
            loadingAnimView!!.pauseAnimation()
            loadingAnimView!!.cancelAnimation()
        }
        container?.removeAllViews()
        container?.setVisibility(View.GONE)
    }

    /**
     * The layout's context must be an Activity, because it is cast to read the real display
     * metrics; any other context throws.
     */
    fun show(layout: FrameLayout, desc: String, callback: ConvertCompletionListener) {
        showing = true
        animating = false

        this.callback = callback
        container = layout
        val context: Context = layout.context
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getRealMetrics(metrics)
        // Usable height is the real screen height minus cm_dp_128, and 60% of it picks the layout.
        // For example, 2000 px minus a 300 px dimension gives 1700, and 1700 × 0.6 = 1020, so
        // largeLayout is true when dp_280 resolves below 1020 px.
        val height = metrics.heightPixels - context.resources.getDimensionPixelSize(R.dimen.cm_dp_128)
        val result = height * 0.6
        largeLayout = result > context.resources.getDimensionPixelSize(R.dimen.dp_280)
        extraLargeLayout = result > context.resources.getDimensionPixelSize(R.dimen.dp_340)

        val layoutId = if (largeLayout)
            R.layout.layout_tools_operate_container_r3_large
        else R.layout.layout_tools_operate_container_r3

        // The view is inflated without a parent, then added with -1, -1 (MATCH_PARENT) so it fills
        // the host.
        val view = LayoutInflater.from(context).inflate(layoutId, null, false)
        layout.addView(view, ViewGroup.LayoutParams(-1, -1))
        val operateDescTv = view.findViewById<TextView>(R.id.operateDescTv)
        operateDescTv.text = desc
        bgTopView = view.findViewById(R.id.bgTopView)
        adBottomLayout = view.findViewById(R.id.layout_ad_bottom_result)
        fileContainer = view.findViewById(R.id.fileContainerView)
        openLayout = view.findViewById(R.id.operateOpenLy)
        adSpaceView = view.findViewById(R.id.view_ad_bottom_result_space)
        loadingAnimView = view.findViewById(R.id.lv_conver_load)
        loadingAnimView?.playAnimation()
        val tvProgress = view.findViewById<TextView>(R.id.tv_progress)
        tvProgress.text = StringDecoder.decode("", "")
        progressText = tvProgress
        val statusBar = view.findViewById<View>(R.id.view_tools_status_bar_02)
        val layoutParams = statusBar.layoutParams
        layoutParams.height = k.F(context)
        statusBar.layoutParams = layoutParams
        doneSuccessText = view.findViewById<TextView>(R.id.doneSuccessTv)
        operateList = view.findViewById<RecyclerView>(R.id.operateRv)
        val rvRuler = view.findViewById<Space>(R.id.rvRuler)
        guideCenterView = view.findViewById(R.id.guideCenter)
        val doneAnimView = view.findViewById<LottieAnimationView>(R.id.doneAnimView)

        // The click lambdas read this.callback at click time, so a later show() with a new
        // callback redirects them.
        view.findViewById<View>(R.id.operateCloseImg).setOnClickListener(OnClickDelegate { this.callback?.onClose() })
        view.findViewById<View>(R.id.operateOpenTv).setOnClickListener(OnClickDelegate { this.callback?.onOpen(null) })
        view.findViewById<View>(R.id.operateShareTv).setOnClickListener(OnClickDelegate { this.callback?.onShare(null) })
        // This listener is registered on the host's observer, and OperateLayoutListener removes
        // itself from the same host once sizing succeeds.
        container?.viewTreeObserver?.addOnGlobalLayoutListener(OperateLayoutListener(this, layout))
        // Both layout files must contain motionLayout1 and motionLayout2, because the lookups are
        // used directly to set transition listeners.
        val motionLayout1 = layout.findViewById<MotionLayout>(R.id.motionLayout1)
        motionLayout1.setTransitionListener(OperateTransitionListener(this))
        firstMotionLayout = motionLayout1
        secondMotionContainer = layout.findViewById(R.id.motionLayoutContainer2)
        val motionLayout2 = layout.findViewById<MotionLayout>(R.id.motionLayout2)
        motionLayout2.setTransitionListener(OperateProgressListener(this))
        secondMotionLayout = motionLayout2


    }
}
