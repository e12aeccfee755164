package app.rate

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import span.StyledSpan
import app.feedback.IndexedClickListener
import app.feedback.InvertColorClickListener
import app.locale.FontHolder
import app.locale.GradientSpan
import app.ui.dialog.BaseBottomSheetDialog
import com.airbnb.lottie.LottieAnimationView
import pdfreader.pdfviewer.free.officetool.R

/**
 * Bottom sheet that asks for a rating and reports each user choice to the listener.
 */
class RateAskDialog(
    private val activity: Activity,
    private val listener: RateDialogListener,
) : BaseBottomSheetDialog(activity) {

    interface RateDialogListener {
        fun onRate()
        fun onLater()
        fun onDismissed()
        fun onBackPressed()
    }

    private var animationView: LottieAnimationView? = null

    /**
     * Notifies the listener after the base dismissal has run, on every call of dismiss().
     */
    override fun dismiss() {
        super.dismiss()
        listener.onDismissed()
    }

    override fun getLayoutResId(): Int {
        return R.layout.rate_dialog_ask_r3
    }

    override fun initBeforeContent() {

    }

    override fun initAfterContent() {
        // Outside taps do not close this sheet, so it ends only through its buttons, back press or
        // dismiss().
        setCanceledOnTouchOutside(false)
        behavior.E = true
        behavior.F = false

        animationView = findViewById(R.id.rate_iv_rate)
        animationView?.setImageAssetsFolder("images/rate_default")
        if (animationView?.isAnimating == true)
            animationView?.cancelAnimation()
        animationView?.playAnimation()

        findViewById<View>(R.id.tv_ok)?.isSelected = true
        findViewById<View>(R.id.tv_ok)?.setOnClickListener(IndexedClickListener(this, 2))
        findViewById<View>(R.id.tv_improve)?.setOnClickListener(InvertColorClickListener(this, 3))

        // Buttons are already wired above, so a missing context leaves only the title unset.
        val context = context ?: return
        val appName = context.getString(R.string.reader3_app_name_short)
        val content: String = context.getString(R.string.do_you_like_x, appName)
        val styledText: SpannableString = SpannableString(content)
        // Case-sensitive search: if the translated text lacks the exact name, the title stays
        // plain. A 6-char name at index 12 gets both spans over [12, 18).
        val appNameStart: Int = content.indexOf(appName, 0, false)
        // Highlight the app name inside the title with a bold font and a color gradient
        if(appNameStart != -1){
            styledText.setSpan(StyledSpan(FontHolder.getInstance().extraBold, Typeface.BOLD, 1),
                appNameStart, appNameStart + appName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val colorStart = ContextCompat.getColor(context, R.color.color_100_3c8aff)
            val colorEnd = ContextCompat.getColor(context, R.color.color_100_1a31ff)
            styledText.setSpan(GradientSpan(colorStart, colorEnd),
                appNameStart, appNameStart + appName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.dia_tip_title)?.text = styledText
    }

    /**
     * The base handling runs before the listener hears of the back press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        listener.onBackPressed()
    }
}
