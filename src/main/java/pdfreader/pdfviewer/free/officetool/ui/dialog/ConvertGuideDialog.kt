/*
 * Shows a full-screen guide dialog over the image-to-PDF chooser, with a MotionLayout animation
 * that loops while the dialog is visible. onCreate picks one of two layouts by
 * studyCardLayoutType, sizes a placeholder view to previewRatioView, and registers a listener that
 * restarts the transition each time it completes. show starts the first transition through a
 * posted call, and onStart hides the system bars. The loop checks isShowing, so it stops once the
 * dialog is dismissed.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import app.ui.dialog.BaseDialog as BaseWindowDialog
import app.locale.WindowFlagHelper as WindowUtils
import java.util.concurrent.CopyOnWriteArrayList
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import app.shim.InsetsApi

class ConvertGuideDialog(
    activity: R3Img2PDFChooseActivity,
    val previewRatioView: Int,
    val studyCardLayoutType: Int
) : BaseWindowDialog(activity, R.style.ConvertGuideDialog) {

    /**
     * Set in onCreate and read in show, which starts its animation only after super.show has run.
     */
    lateinit var motionLayout: MotionLayout

    /**
     * Exceptions thrown while dismissing are printed and swallowed.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        // Only the value 3 selects dialog_convert_guide; any other value, including 0, uses
        // dialog_convert_guide4.
        if (studyCardLayoutType == 3) {
            setContentView(R.layout.dialog_convert_guide)
        } else {
            setContentView(R.layout.dialog_convert_guide4)
        }
        // Window styling runs right after setContentView and before any views are looked up.
        onCreate2()
        findViewById<View>(R.id.rulerView)
        // previewRatioView is used directly as the placeholder's height in pixels.
        val viewPlaceholder = findViewById<View>(R.id.viewPlaceholder)!!
        val layoutParams = viewPlaceholder.layoutParams
        layoutParams.height = previewRatioView
        viewPlaceholder.layoutParams = layoutParams
        motionLayout = findViewById<MotionLayout>(R.id.motionLayout)!!
        val transitionListener = object : TransitionAdapter() {
            override fun onTransitionCompleted(layout: MotionLayout?, transitionId: Int) {
                // Resetting progress to 0 and calling transitionToEnd again repeats the animation;
                // the isShowing check ends the loop after dismissal.
                if (isShowing) {
                    layout?.setProgress(0f)
                    layout?.transitionToEnd()
                }
            }
        }
        motionLayout.addTransitionListener(transitionListener)
        val gotTv = findViewById<View>(R.id.gotTv)!!
        gotTv.setOnClickListener {
            dismiss()
        }
    }

    private fun onCreate2() {
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_img_to_pdf_guide_dialog)
            window.setGravity(Gravity.TOP)
            val attributes = window.attributes
            if (attributes != null) {
                attributes.width = -1
                attributes.height = -1
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window = this.window
        // configure receives the window before the non-null assertion on the next line.
        WindowUtils.configure(this.window)
        window!!
        try {
            var systemUiVisibility = 4870
            // On API 30 and later the bars are hidden through WindowInsetsController, and the
            // starting flag value is replaced by 256 before the shared flags are OR-ed in; older
            // versions keep 4870 as the base.
            if (Build.VERSION.SDK_INT >= 30) {
                window.decorView.windowInsetsController?.let {
                    it.hide(WindowInsets.Type.statusBars())
                    it.hide(WindowInsets.Type.navigationBars())
                    InsetsApi.setSystemBarsTransientBySwipe(it)
                }
                systemUiVisibility = 256
            }
            systemUiVisibility = systemUiVisibility or 4096 or 4 or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = systemUiVisibility
        } catch (e: Throwable) {
        }
    }

    override fun show() {
        try {
            // On API 29 and below, flag 8 is set before super.show, applyImmersive runs on the
            // shown window, and the flag is cleared afterwards.
            if (Build.VERSION.SDK_INT > 29) {
                super.show()
            } else {
                val window = window!!
                window.setFlags(8, 8)
                super.show()
                applyImmersive(window)
                window.clearFlags(8)
            }
            val motionLayout = this.motionLayout
            // Posting the call defers the first transition to the view's message queue; after
            // that, the completion listener keeps it looping.
            motionLayout.post { motionLayout.transitionToEnd() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
