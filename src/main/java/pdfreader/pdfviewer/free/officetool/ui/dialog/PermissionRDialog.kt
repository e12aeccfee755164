/*
 * Shows a full-screen, non-cancelable permission prompt whose two buttons report to
 * `PermissionRCallback`. The constructor runs two digest checks that call `fail()` on a mismatch
 * or an exception, and then keeps a weak reference to the context. `onCreate` highlights a name
 * inside the tips text, mirrors the click animation for right-to-left locales, and links both
 * Lottie views to the show and dismiss events. `onStart` resizes the window and hides the system
 * bars inline, and a failure there is ignored.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import af.StartupVerifier
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import app.shim.InsetsApi
import com.airbnb.lottie.LottieAnimationView
import app.locale.FontHolder
import app.locale.WindowFlagHelper as WindowUtils
import app.share.AppUtils
import java.lang.ref.WeakReference
import oe.ConfigVerifier
import pdfreader.pdfviewer.free.officetool.R
import span.StyledSpan

/**
 * Unlike the Q variant, there is no tag, so the layout and the button behaviour are fixed.
 */
class PermissionRDialog(context: Context) : Dialog(context, R.style.FullScreenDialog),
    View.OnClickListener {
    val contextRef: WeakReference<Context?>
    var listener: PermissionRCallback? = null
    var animationView: LottieAnimationView? = null

    /**
     * The two checks are independent try blocks run in order, and each expected literal is 31
     * characters, the same length as its slice.
     */
    init {
        // 摘要片段与预期值不一致时调用 fail()
        try {
            val actual = StartupVerifier.digest(context).substring(819, 850).toByteArray()
            val expected = "0a19b68f8fbc80ae3af17c37bb7e78d".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                // 只比较随机长度的前缀
                val last = StartupVerifier.random.nextInt(0, actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        StartupVerifier.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                StartupVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StartupVerifier.fail()
        }
        try {
            // The second check reads characters 1701 to 1731 from `ConfigVerifier`'s digest, and
            // an out-of-range slice ends in the catch.
            val actual = ConfigVerifier.digest(context).substring(1701, 1732).toByteArray()
            val expected = "8814c522b27d1c5927e7b6259196102".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = ConfigVerifier.random.nextInt(0, actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        ConfigVerifier.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                ConfigVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ConfigVerifier.fail()
        }
        contextRef = WeakReference(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_r_r3)
        // Back and outside touches are ignored, so the dialog closes only through `dismiss()` in
        // `onClick`.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val later = findViewById<TextView>(R.id.dia_tv_permission_R_later)
        animationView = findViewById(R.id.lott_top)
        later.setOnClickListener(this)
        findViewById<View>(R.id.dia_tv_permission_R_allow).setOnClickListener(this)

        val tips = findViewById<TextView>(R.id.dia_atv_permission_R_tips)
        val appName = contextRef.get()!!.getString(2131886495)
        val content = contextRef.get()!!.getString(2131886456, appName)
        // The highlight covers the first occurrence of `appName` in the formatted text; for
        // example, 5 characters at index 8 span 8 to 13.
        val from = content.indexOf(appName)
        val to = from + appName.length
        val spannableString = SpannableString(content)
        val textColor = ColorStateList.valueOf(0xFF335FFF.toInt())
        // Two spans share one range: this one sets bold, the `cm_sp_16` size and an opaque blue
        // colour, and `StyledSpan` applies the bold typeface from `FontHolder`.
        spannableString.setSpan(
            TextAppearanceSpan(
                "",
                Typeface.BOLD,
                contextRef.get()!!.getResources().getDimensionPixelSize(R.dimen.cm_sp_16),
                textColor,
                null
            ), from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyledSpan(FontHolder.getInstance().bold, Typeface.BOLD, 0), from, to,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tips.setText(spannableString)

        val clickAnim = findViewById<LottieAnimationView>(R.id.lav_click_anim)
        if (AppUtils.isRtlLocale(context)) {
            // 从右向左的语言使用 r2l 点击动画
            val linearParams = clickAnim.getLayoutParams() as ViewGroup.MarginLayoutParams
            val distanceEnd = context.resources.getDimensionPixelOffset(R.dimen.cm_dp_26)
            linearParams.setMarginEnd(distanceEnd)
            clickAnim.setLayoutParams(linearParams)
            clickAnim.setAnimation(R.raw.anim_permission_click_r2l)
        }

        // Both animations are stopped only if running. The show listener below starts only the top
        // animation and leaves `clickAnim` as the layout set it.
        setOnDismissListener { dialog: DialogInterface? ->
            if (animationView != null && animationView!!.isAnimating) {
                animationView!!.pauseAnimation()
                animationView!!.cancelAnimation()
            }

            if (clickAnim != null && clickAnim.isAnimating) {
                clickAnim.pauseAnimation()
                clickAnim.cancelAnimation()
            }
        }

        setOnShowListener { dialog: DialogInterface? ->
            if (animationView != null) {
                animationView!!.playAnimation()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Returning early on a null window skips both the sizing and the hiding of the bars.
        val window: Window? = window
        if (window == null) {
            return
        }
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams

        //全屏
        WindowUtils.applyFullScreen(getWindow())
        try {
            var mask = 0
            // API 30 and above hide the bars through the insets controller, with swipe-to-reveal
            // behaviour; older levels rely on the legacy flags, and both add immersive-sticky and
            // fullscreen.
            if (Build.VERSION.SDK_INT >= 30) {
                val controller = window.getDecorView().getWindowInsetsController()
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars())
                    controller.hide(WindowInsets.Type.navigationBars())
                    InsetsApi.setSystemBarsTransientBySwipe(controller)
                }

                mask = mask or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                mask = mask or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
            mask = mask or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            window.getDecorView().setSystemUiVisibility(mask)
        } catch (ignored: Throwable) {
        }
    }

    override fun onClick(v: View) {
        val id = v.getId()
        // Allow does not dismiss the dialog; closing it after `onAllow` is left to the listener.
        if (id == R.id.dia_tv_permission_R_allow) {
            if (listener != null) {
                listener!!.onAllow()
            }
        } else if (id == R.id.dia_tv_permission_R_later) {
            // Later notifies `onLater` before dismissing, which is the opposite order from the Q
            // dialog's later button.
            if (listener != null) {
                listener!!.onLater()
            }
            dismiss()
        }
    }

    /**
     * `onAllow` fires while the dialog is still showing, and `onLater` fires just before it is
     * dismissed.
     */
    interface PermissionRCallback {
        fun onAllow()

        fun onLater()
    }
}
