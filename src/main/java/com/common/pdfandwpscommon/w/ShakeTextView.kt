/*
 * Text view that shakes sideways on request and reports when the shake ends. startShake builds a
 * fresh animation on each call and keeps it so onDetachedFromWindow can cancel it; animFinished is
 * read only when the animation ends, so it can be set any time before then.
 */
package com.common.pdfandwpscommon.w

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatTextView

class ShakeTextView : AppCompatTextView {

    var animFinished: (() -> Unit)? = null
    private var shakeAnimation: TranslateAnimation? = null

    constructor(context: Context) : this(context = context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)



    fun startShake() {
        // Each pass moves from 10 px left to 10 px right of the text's place in 50 ms; 6 reversing
        // repeats make 7 passes, about 350 ms, the last ending on the right before the view
        // returns to its place.
        shakeAnimation = TranslateAnimation(-10f, 10f, 0f, 0f).apply {
            duration = 50
        }
        shakeAnimation?.repeatCount = 6 // 重复次数
        shakeAnimation?.repeatMode =  Animation.REVERSE // 重复模式：反向
        startAnimation(shakeAnimation)
        shakeAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    animFinished?.invoke()
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //离开窗口时 取消抖动动画
        shakeAnimation?.cancel()
    }

}
