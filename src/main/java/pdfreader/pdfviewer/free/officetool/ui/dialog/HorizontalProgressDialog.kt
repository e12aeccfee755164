/*
 * Shows a centered progress dialog with a playing Lottie animation and one line of text built by
 * progressFormatter. initAfterContent binds the views, starts the animation and fills the text
 * with the formatter's result for (0, 100). showProgress displays the dialog and resets that text.
 * onStart sizes and centers the window and hides the system bars each time the dialog starts.
 * stopAnimation and dismiss tolerate a missing view or a failing dismiss, so callers can invoke
 * them at any point.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.k_2
import com.airbnb.lottie.LottieAnimationView
import app.functions.Callback2
import app.locale.WindowFlagHelper as WindowUtils
import app.shim.InsetsApi
import app.ui.dialog.BaseDialog
import app.ui.dialog.BaseDialog as BaseWindowDialog
import pdfreader.pdfviewer.free.officetool.R

/**
 * progressFormatter receives two ints and returns the text to show, or null. cancelable only
 * switches cancelling on; false leaves BaseDialog's default behaviour.
 */
class HorizontalProgressDialog(
    context: Context,
    val progressFormatter: Callback2<Int, Int, String?>,
    private val cancelable: Boolean
) :
    BaseDialog(context) {

    private var animationView: LottieAnimationView? = null
    /**
     * Public so callers can write later progress text into it after the dialog is shown.
     */
    var descView: TextView? = null

    override fun getLayoutResId(): Int {
        return R.layout.layout_horizontal_progress_dialog_r3
    }

    override fun initAfterContent() {
        animationView = findViewById(R.id.lv_conver_load)
        animationView?.playAnimation()
        descView = findViewById(R.id.tv_desc)
        descView?.text = progressFormatter.invoke(0, 100)
    }

    fun stopAnimation() {
        // Only a view that exists and is running is paused and cancelled; a null view or an idle
        // animation is left as it is.
        if (animationView != null && animationView!!.isAnimating) {
            animationView?.pauseAnimation()
            animationView?.cancelAnimation()
        }
    }

    override fun dismiss() {
        // Any exception from dismissing is printed and swallowed, so a late dismiss does not crash
        // the caller.
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showProgress() {
        try {
            // Above Android 10 the dialog is shown directly. Otherwise the window is made
            // non-focusable while it is shown and set up by BaseWindowDialog.setupWindow, and
            // focusability is restored afterwards.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                show()
            } else {
                // A null window throws here, and the catch below then skips showing entirely.
                val dialogWindow = window!!
                dialogWindow.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                show()
                BaseWindowDialog.setupWindow(dialogWindow)
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
            // The text goes back to the (0, 100) state on every show, even if progress was written
            // before.
            descView?.text = progressFormatter.invoke(0, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (cancelable) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            val factor: Float
            // Landscape takes the larger of k_2.X() and k_2.W() at 50%, portrait the smaller at
            // 91.5%. For 1080 and 2400, portrait gives (1080 * 0.915).toInt() = 988 and landscape
            // gives 1200.
            val deviceWidth: Int = if (getContext().getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                // Landscape orientation
                factor = 0.5f
                val x = k_2.X()
                val y = k_2.W()
                if (x < y) y else x
            } else {
                // Portrait orientation
                factor = 0.915f
                val x = k_2.X()
                val y = k_2.W()
                if (x > y) y else x
            }
            dialogWindow.setLayout(
                (deviceWidth * factor).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialogWindow.setGravity(Gravity.CENTER)
        }

        val decorWindow = window
        if (decorWindow != null) {
            // On R and later the insets controller hides both bars and allows swiping them back
            // temporarily. Older versions build the immersive flags themselves. Both paths then
            // add the immersive-sticky, fullscreen and layout-fullscreen flags.
            WindowUtils.setupFullScreen(window)
            try {
                var systemUi = 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val controller: WindowInsetsController? =
                        decorWindow.getDecorView().getWindowInsetsController()
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars())
                        controller.hide(WindowInsets.Type.navigationBars())
                        InsetsApi.setSystemBarsTransientBySwipe(controller)
                    }
                    systemUi = systemUi or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                } else {
                    systemUi = systemUi or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    systemUi = systemUi or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    systemUi = systemUi or View.SYSTEM_UI_FLAG_FULLSCREEN
                    systemUi = systemUi or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    systemUi = systemUi or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                systemUi = systemUi or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                systemUi = systemUi or View.SYSTEM_UI_FLAG_FULLSCREEN
                systemUi = systemUi or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // The flags are written to the decor view, and any Throwable raised while doing so
                // is ignored.
                decorWindow.decorView.systemUiVisibility = systemUi
            } catch (th: Throwable) {
            }
        }
    }
}
