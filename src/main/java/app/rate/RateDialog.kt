/*
 * Runs a bottom-sheet rating prompt with five tappable stars, a Lottie animation, a styled title,
 * a tips line and a rate button. initAfterContent binds the views, disables the button and wires
 * each star to setRating with its position. setRating then redraws the stars, swaps the animation
 * and texts, hides the animated stars, stops the ripple view and enables the button for any
 * nonzero rating. The ratingApplied flag it sets is what onRippleAnimationUpdate checks before
 * freezing the ripple animator. Dismissal re-applies immersive window flags to the activity held
 * by callback and resets prompt and ad state.
 */
package app.rate

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView

import app.analytics.Analytics
import app.crypto.StringDecoder
import app.locale.FontHolder
import app.locale.GradientSpan
import app.prompt.ActivityHolder
import app.prompt.PromptHelper
import span.StyledSpan
import app.ui.dialog.BaseBottomSheetDialog

import lib.androidx.rate.R3StarRippleView

import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle
import app.feedback.IndexedClickListener

class RateDialog(
    private val activity: Activity,
    tag: String?,
    callback: ActivityHolder?
) :
    BaseBottomSheetDialog(activity) {
    /**
     * Holds the constructor's ActivityHolder under its ScrollStateListener type; dismiss casts it
     * back to reach the activity.
     */
    val callback: ScrollStateListener? = callback
    /**
     * These stay null until initAfterContent binds them, and remain null for any id the layout
     * lacks, so every use is a safe call.
     */
    private var animationView: LottieAnimationView? = null
    private var titleView: AppCompatTextView? = null
    private var tipsView: AppCompatTextView? = null
    private var bubbleArrow: ConstraintLayout? = null
    private var star1: AppCompatImageView? = null
    private var star2: AppCompatImageView? = null
    private var star3: AppCompatImageView? = null
    private var star4: AppCompatImageView? = null
    private var star5: AppCompatImageView? = null
    private var rateButton: AppCompatTextView? = null

    /**
     * These are separate from the tappable stars; setRating and onRippleAnimationUpdate make them
     * invisible once a rating exists.
     */
    var animStar1: AppCompatImageView? = null
    var animStar2: AppCompatImageView? = null
    var animStar3: AppCompatImageView? = null
    var animStar4: AppCompatImageView? = null
    var animStar5: AppCompatImageView? = null
    /**
     * Filled in initAfterContent in star order, skipping views that were not found, so it can hold
     * fewer than five.
     */
    val animStars = mutableListOf<AppCompatImageView>() // 星动画列表

    var starRipple: R3StarRippleView? = null

    /**
     * Starts at DEFAULT_STATE and changes only through setRating; the star clicks pass 1 to 5.
     */
    var rating = DEFAULT_STATE
        private set

    /**
     * Any setRating call, 0 included, sets this, and nothing here clears it.
     */
    var ratingApplied = false

    /**
     * Built in initAfterContent: fadeOut takes the animation view's alpha from 1 to 0.4 and fadeIn
     * takes it back, each linearly over 100 ms.
     */
    private var fadeOutAnimator: ObjectAnimator? = null
    private var fadeInAnimator: ObjectAnimator? = null

    override fun dismiss() {
        super.dismiss()
        (callback as ActivityHolder).activity.apply {
            window.decorView.apply {
                // Puts the activity back into sticky immersive mode: content is laid out under
                // hidden navigation and status areas, status-bar icons are dark, and bars appear
                // only briefly after a swipe.
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
        // Clears PromptHelper's shared visibility flag; the analytics event and the
        // BackOpenAdLifeCycle reset that follow also run on every dismissal.
        PromptHelper.dialogVisible = false
        Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
        BackOpenAdLifeCycle.reset()
    }

    override fun getLayoutResId(): Int {
        return R.layout.rate_dialog_rate_us_r3
    }

    /**
     * Back can cancel the sheet but outside taps cannot; it can be dragged, yet with isHideable
     * false a drag never leaves it hidden.
     */
    override fun initBeforeContent() {
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        behavior.isDraggable = true
        behavior.isHideable = false
    }

    /**
     * Views are bound first because updateTitle, the listeners and the animators below all read
     * these fields.
     */
    override fun initAfterContent() {
        animationView = findViewById<LottieAnimationView>(R.id.rate_iv_rate)
        titleView = findViewById<AppCompatTextView>(R.id.rate_tv_title)
        tipsView = findViewById<AppCompatTextView>(R.id.rate_tv_tips)
        bubbleArrow = findViewById<ConstraintLayout>(R.id.cl_bubble_arrow)
        val theBestWeCanGetView = findViewById<AppCompatTextView>(R.id.rate_tv_the_best_we_can_get)
        val arrowView = findViewById<ImageView>(R.id.iv_bubble_arrow)
        star1 = findViewById<AppCompatImageView>(R.id.rate_iv_star_1)
        star2 = findViewById<AppCompatImageView>(R.id.rate_iv_star_2)
        star3 = findViewById<AppCompatImageView>(R.id.rate_iv_star_3)
        star4 = findViewById<AppCompatImageView>(R.id.rate_iv_star_4)
        star5 = findViewById<AppCompatImageView>(R.id.rate_iv_star_5)
        rateButton = findViewById<AppCompatTextView>(R.id.rate_tv_rate)
        animStar1 = findViewById<AppCompatImageView>(R.id.rate_iv_anim_star_1)
        animStar2 = findViewById<AppCompatImageView>(R.id.rate_iv_anim_star_2)
        animStar3 = findViewById<AppCompatImageView>(R.id.rate_iv_anim_star_3)
        animStar4 = findViewById<AppCompatImageView>(R.id.rate_iv_anim_star_4)
        animStar5 = findViewById<AppCompatImageView>(R.id.rate_iv_anim_star_5)

        starRipple = findViewById<R3StarRippleView>(R.id.view_star_ripple)

        // setRating(0) calls this again, because ratings 1 to 5 replace the title with plain
        // strings that drop these spans.
        updateTitle()

        // 添加到列表
        animStar1?.let { animStars.add(it) }
        animStar2?.let { animStars.add(it) }
        animStar3?.let { animStars.add(it) }
        animStar4?.let { animStars.add(it) }
        animStar5?.let { animStars.add(it) }

        // Stays disabled until setRating gets a nonzero value.
        rateButton?.isEnabled = false

        // Set click listeners for stars
        star1?.setOnClickListener { setRating(1) }
        star2?.setOnClickListener { setRating(2) }
        star3?.setOnClickListener { setRating(3) }
        star4?.setOnClickListener { setRating(4) }
        star5?.setOnClickListener { setRating(5) }

        rateButton?.setOnClickListener(IndexedClickListener(this, 4))
        animationView?.let {
            playLottie(R.raw.rate_default, "images/rate_default")
        }

        animationView?.let {
            fadeOutAnimator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0.4f).apply {
                duration = 100
                interpolator = LinearInterpolator()
            }

            fadeInAnimator = ObjectAnimator.ofFloat(it, "alpha", 0.4f, 1f).apply {
                duration = 100
                interpolator = LinearInterpolator()
            }
        }

        // Handler() uses the calling thread's looper; nothing here cancels this post, so it runs
        // 500 ms after setup even if the dialog was dismissed in the meantime.
        Handler().postDelayed({
            PromptHelper.markVipDialogShown()
        }, 500)
    }

    /**
     * Formats rate_title_x with the short app name, then marks that name with an extra-bold
     * StyledSpan and a GradientSpan built from two colors.
     */
    fun updateTitle() {
        context ?: return
        val targetText = context.getString(R.string.reader3_app_name_short)
        val originalText = context.getString(R.string.rate_title_x, targetText)

        val spannableString = SpannableString(originalText)

        // Only the first match is styled: for example, a name of length 7 at index 5 gets both
        // spans over characters 5 to 11. With no match (-1), the title shows unstyled.
        val startIndex = originalText.indexOf(targetText)

        if (startIndex != -1) {
            // 设置加粗
            val boldTypeface = FontHolder.getInstance().extraBold
            val boldSpan = StyledSpan(boldTypeface, Typeface.BOLD, Typeface.BOLD)
            // EXCLUSIVE_EXCLUSIVE keeps each span from spreading onto text inserted at its edges.
            spannableString.setSpan(
                boldSpan,
                startIndex,
                startIndex + targetText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置渐变
            val startColor = ContextCompat.getColor(context, R.color.color_100_3c8aff)
            val endColor = ContextCompat.getColor(context, R.color.color_100_1a31ff)
            val gradientSpan = GradientSpan(startColor, endColor)
            spannableString.setSpan(
                gradientSpan,
                startIndex,
                startIndex + targetText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        titleView?.text = spannableString
    }

    /**
     * Cancels a running animation so the new one starts from its beginning, and sets the image
     * folder before setAnimation so the composition finds its images there; with no view bound,
     * every step is skipped.
     */
    fun playLottie(rawRes: Int, imagePath: String) {
        val isPlaying = animationView?.isAnimating ?: false
        if (isPlaying) {
            animationView?.cancelAnimation()
        }
        animationView?.setImageAssetsFolder(imagePath)
        animationView?.setAnimation(rawRes)
        animationView?.playAnimation()
    }

    /**
     * A value outside 0 to 5 matches no branch: stars, animation and texts stay unchanged, yet the
     * rating is stored and everything after the when still runs, which enables the button.
     */
    fun setRating(newRating: Int) {
        this.rating = newRating

        // 更新星星图标
        when (newRating) {
            // Returns to the idle look: all stars empty, the default animation and tips, and the
            // styled title.
            0 -> {
                // 全部变灰
                star1?.let { resetStar(it) }
                star2?.let { resetStar(it) }
                star3?.let { resetStar(it) }
                star4?.let { resetStar(it) }
                star5?.let { resetStar(it) }
                animationView?.run { playLottie(R.raw.rate_default, "images/rate_default") }

                tipsView?.setText(R.string.rate_tips_default)
                updateTitle()
            }

            // Ratings 1 and 2 share the low title and tips; only the stars and the animation
            // differ.
            1 -> {
                star1?.setImageResource(R.mipmap.rate_pic_rate_star)
                star2?.let { resetStar(it) }
                star3?.let { resetStar(it) }
                star4?.let { resetStar(it) }
                star5?.let { resetStar(it) }
                animationView?.let { playLottie(R.raw.onestar, "images/rate_one_star") }
                titleView?.setText(R.string.rate_title_low)
                tipsView?.setText(R.string.rate_tips_low)
            }

            2 -> {
                star1?.setImageResource(R.mipmap.rate_pic_rate_star)
                star2?.setImageResource(R.mipmap.rate_pic_rate_star)
                star3?.let { resetStar(it) }
                star4?.let { resetStar(it) }
                star5?.let { resetStar(it) }
                animationView?.let { playLottie(R.raw.twostar, "images/rate_two_star") }
                titleView?.setText(R.string.rate_title_low)
                tipsView?.setText(R.string.rate_tips_low)
            }

            3 -> {
                star1?.setImageResource(R.mipmap.rate_pic_rate_star)
                star2?.setImageResource(R.mipmap.rate_pic_rate_star)
                star3?.setImageResource(R.mipmap.rate_pic_rate_star)
                star4?.let { resetStar(it) }
                star5?.let { resetStar(it) }
                animationView?.let { playLottie(R.raw.threestar, "images/rate_three_star") }
                titleView?.setText(R.string.rate_title_three)
                tipsView?.setText(R.string.rate_tips_three)
            }

            4 -> {
                star1?.setImageResource(R.mipmap.rate_pic_rate_star)
                star2?.setImageResource(R.mipmap.rate_pic_rate_star)
                star3?.setImageResource(R.mipmap.rate_pic_rate_star)
                star4?.setImageResource(R.mipmap.rate_pic_rate_star)
                star5?.let { resetStar(it) }
                animationView?.let { playLottie(R.raw.fourstar, "images/rate_four_star") }
                titleView?.setText(R.string.rate_title_four)
                tipsView?.setText(R.string.rate_tips_four)
            }

            5 -> {
                star1?.setImageResource(R.mipmap.rate_pic_rate_star)
                star2?.setImageResource(R.mipmap.rate_pic_rate_star)
                star3?.setImageResource(R.mipmap.rate_pic_rate_star)
                star4?.setImageResource(R.mipmap.rate_pic_rate_star)
                star5?.setImageResource(R.mipmap.rate_pic_rate_star)
                animationView?.let { playLottie(R.raw.fivestar, "images/rate_five_star") }
                titleView?.setText(R.string.rate_title_five)
                tipsView?.setText(R.string.rate_tips_five)
            }
        }

        // Lets onRippleAnimationUpdate keep pausing the ripple from now on, even if the rating
        // goes back to 0.
        ratingApplied = true
        starRipple?.stopped = true // 评分后标记水波纹结束

        // 隐藏动画星
        animStars.forEach { star ->
            if (star.visibility != View.INVISIBLE) {
                star.visibility = View.INVISIBLE
            }
        }

        // The bubble arrow shows for every rating except 5, including 0.
        if (rating == 5) {
            bubbleArrow?.visibility = View.GONE
        } else {
            bubbleArrow?.visibility = View.VISIBLE
        }

        // 更新Rate按钮状态和文本
        rateButton?.isEnabled = rating != 0
        rateButton?.isSelected = rating != 0
        rateButton?.setText(if (rating == 5) R.string.rate_on_store else R.string.rate_button)
    }

    /**
     * star5 has its own empty image and the other stars share one; the identity check against the
     * star5 field recognizes that star only after initAfterContent binds it.
     */
    fun resetStar(imageView: AppCompatImageView) {
        if (imageView == star5) {
            imageView.setImageResource(R.mipmap.rate_pic_rate_unstart_5)
        } else {
            imageView.setImageResource(R.mipmap.rate_pic_rate_unstar)
        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    companion object {
        /**
         * No stars chosen; this is the state handled by the first branch of setRating.
         */
        const val DEFAULT_STATE = 0
    }

    /**
     * 水波纹动画更新回调：评分后暂停动画并隐藏动画星
     */
    fun onRippleAnimationUpdate(animator: ValueAnimator) {
        // Before any rating, the animator runs untouched; afterwards each update pauses it and
        // re-hides the animated stars, so an animator resumed elsewhere is paused again on its
        // next frame.
        if (ratingApplied) {
            animator.pause()
            animStars.forEach { star ->
                if (star.visibility != View.INVISIBLE) {
                    star.visibility = View.INVISIBLE
                }
            }
        }
    }
}
