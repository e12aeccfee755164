/*
 * Shows a full-screen permission prompt that the back key and outside touches cannot close, so
 * only its two buttons can end it. The constructor first runs two digest checks, which call
 * `fail()` on a mismatch or an exception, and then keeps a weak reference to the context.
 * `onCreate` builds a tips line with a highlighted span and uses `tag` to choose between two
 * variants: one adds a second line with an icon and a different allow label. The top Lottie
 * animation plays while the dialog is shown and stops on dismiss, and `onStart` stretches the
 * window and hides the system bars. Button clicks are forwarded to `PermissionQCallback`.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import app.crypto.StringDecoder
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import app.shim.InsetsApi
import com.airbnb.lottie.LottieAnimationView
import ef.ThemeVerifier
import app.locale.FontHolder
import app.locale.WindowFlagHelper as WindowUtils
import java.lang.ref.WeakReference
import nf.LaunchVerifier
import pdfreader.pdfviewer.free.officetool.R
import span.StyledSpan

/**
 * `tag` is read twice: in `onCreate` it picks the layout variant, and in `onClick` it decides
 * whether the allow button dismisses the dialog.
 */
class PermissionQDialog(context: Context, val tag: String) : Dialog(context, R.style.FullScreenDialog),
    View.OnClickListener {
    /**
     * `onCreate` dereferences this reference with `!!`, so the context must still be reachable
     * when the dialog is created.
     */
    val contextRef: WeakReference<Context?>
    var listener: PermissionQCallback? = null
    var animationView: LottieAnimationView? = null

    /**
     * Each check sits in its own try block, so an exception in the first still lets the second
     * run; `contextRef` is assigned only after both checks.
     */
    init {
        // 摘要片段与预期值不一致时调用 fail()
        try {
            // `substring(2754, 2785)` takes 31 characters; a shorter digest throws, and the catch
            // below turns that into `fail()`.
            val actual = LaunchVerifier.digest(context).substring(2754, 2785).toByteArray()
            val expected = "".toByteArray()
            // The parity of the clock picks between comparing a random-length prefix and comparing
            // the whole array.
            if (System.currentTimeMillis() % 2 == 0L) {
                // 只比较随机长度的前缀
                val last = LaunchVerifier.random.nextInt(0, actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        LaunchVerifier.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                LaunchVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LaunchVerifier.fail()
        }
        // This is the same check against `ThemeVerifier`, using characters 834 to 864.
        try {
            val actual = ThemeVerifier.digest(context).substring(834, 865).toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = ThemeVerifier.random.nextInt(0, actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        ThemeVerifier.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                ThemeVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ThemeVerifier.fail()
        }
        contextRef = WeakReference(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_q_r3)
        // With both cancel paths disabled, `dismiss()` is reached only from the button clicks.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val allowBtn = findViewById<TextView>(R.id.dia_tv_permission_q_allow)
        animationView = findViewById(R.id.lott_top)
        allowBtn.setOnClickListener(this)
        findViewById<View>(R.id.dia_tv_permission_q_later).setOnClickListener(this)

        val tips = findViewById<TextView>(R.id.dia_atv_permission_q_tips)
        val appName = contextRef.get()!!.getString(2131886495)
        val content = contextRef.get()!!.getString(2131886456, appName)
        // The span covers the first occurrence of `appName`; for example, index 6 with length 3
        // gives the range 6 to 9, with the end exclusive.
        val from = content.indexOf(appName)
        val to = from + appName.length
        val spannableString = SpannableString(content)
        val textColor = ColorStateList.valueOf(0xFF335FFF.toInt())
        // This span sets bold, the `cm_sp_16` size and an opaque blue, and the `StyledSpan` below
        // adds the bold font from `FontHolder`. `SPAN_INCLUSIVE_EXCLUSIVE` lets text inserted at
        // the start join the span.
        spannableString.setSpan(
            TextAppearanceSpan(
                "",
                Typeface.BOLD, contextRef.get()!!.resources.getDimensionPixelSize(R.dimen.cm_sp_16), textColor, null
            ), from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyledSpan(FontHolder.getInstance().bold, Typeface.BOLD, 0), from, to,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tips.setText(spannableString)
        val clip = findViewById<TextView>(R.id.dia_atv_permission_q_tips_2)
        // When `tag` matches the decoded string, the second line and the alternate allow label are
        // shown; otherwise the line is hidden.
        if (TextUtils.equals(StringDecoder.decode("", ""), tag)) {
            clip.setVisibility(View.VISIBLE)
            //  前半段文字 和 后半段图片标识  使用同一个占位
            val ph = StringDecoder.decode("", "")
            val textTxt = getContext().getString(2131886412, ph)
            val clipTxt = getContext().getString(2131886412, " ")
            val drawable = getContext().getDrawable(R.drawable.ic_finger)
            val picSize = getContext().getResources().getDimensionPixelSize(R.dimen.cm_dp_20)
            // `ImageSpan` draws using the drawable's bounds, so they are set to a `cm_dp_20`
            // square first.
            drawable!!.setBounds(0, 0, picSize, picSize)
            val span = ImageSpan(drawable)
            val ss = SpannableString(clipTxt)
            val clipIconPosition = textTxt.indexOf(ph)
            ss.setSpan(span, clipIconPosition, clipIconPosition + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            clip.setText(ss)
            allowBtn.setText(getContext().getString(2131886221))
        } else {
            clip.setVisibility(View.GONE)
            allowBtn.setText(getContext().getString(2131886137))
        }
        // Pause and cancel are called only if the animation is running, so the animation runs only
        // while the dialog is visible.
        setOnDismissListener { dialog: DialogInterface? ->
            if (animationView != null && animationView!!.isAnimating) {
                animationView!!.pauseAnimation()
                animationView!!.cancelAnimation()
            }
        }

        setOnShowListener { dialog: DialogInterface? ->
            if (animationView != null) {
                animationView!!.playAnimation()
            }
        }
    }

    /**
     * The window is sized to fill the screen and the bars are hidden again on each start.
     */
    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }

        hideSystemBars()
    }

    override fun onClick(v: View) {
        val id = v.getId()
        if (id == R.id.dia_tv_permission_q_allow) {
            // For the matching tag, the dialog stays open while `onAllow` runs; for any other tag,
            // it is dismissed first.
            if (!TextUtils.equals(
                    StringDecoder.decode("", ""),
                    tag
                )
            ) {
                dismiss()
            }
            if (listener != null) {
                listener!!.onAllow()
            }
        } else if (id == R.id.dia_tv_permission_q_later) {
            // The dialog is dismissed before `close()` is called.
            dismiss()
            if (listener != null) {
                listener!!.close()
            }
        }
    }

    /**
     * With no window this returns before any change is made.
     */
    fun hideSystemBars() {
        val window = getWindow()
        if (window == null) {
            return
        }
        WindowUtils.applyFullScreen(getWindow())
        try {
            var mask = 0
            // On API 30 and above the bars are hidden through `WindowInsetsController`, and
            // `InsetsApi` makes them reappear briefly on a swipe; older versions use the legacy
            // visibility flags.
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
            // Both branches then add immersive-sticky, fullscreen and layout-fullscreen. Any
            // `Throwable` is swallowed, so a failure leaves the bars as they were and the dialog
            // still shows.
            mask = mask or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            window.getDecorView().setSystemUiVisibility(mask)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * `onAllow` comes from the allow button, and `close` comes after the later button has
     * dismissed the dialog.
     */
    interface PermissionQCallback {
        fun onAllow()

        fun close()
    }
}
