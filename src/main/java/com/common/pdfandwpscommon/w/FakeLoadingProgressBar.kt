/*
 * Draws a progress bar whose advance is not tied to any real work. From 200 ms after construction,
 * advanceProgress adds a random step on a random 100–1500 ms timer, sized so that on average the
 * bar covers 100 percent in planTime. It clamps the total to the range 5 to 96. onDraw paints a
 * rounded track across the full width and, over it, a rounded bar that is progress percent wide
 * and mirrored in RTL locales.
 */
package com.common.pdfandwpscommon.w

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

class FakeLoadingProgressBar : View {
    @JvmField
    val paint = Paint()
    @JvmField
    var progress = 0
    /**
     * Time, in milliseconds, over which the steps would add up to 100 percent.
     */
    @JvmField
    var planTime = 5000L

    companion object {
        @JvmField
        val TRACK_COLOR = Color.parseColor("#1A0076FF")
        @JvmField
        val BAR_COLOR = Color.parseColor("#0076FF")
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        System.currentTimeMillis()
        postDelayed({ advanceProgress() }, 200)
    }

    /**
     * Ignores zero and negative values, which keeps the divisor in advanceProgress positive.
     */
    fun setPlanTime(time: Long) {
        if (time > 0) {
            planTime = time
        }
    }

    fun advanceProgress() {
        if (progress > 96) {
            return
        }
        // Example: a delay of 1000 with planTime 5000 gives a gain of 20 and a range of 15 to 25,
        // so the step is 15–24. A delay of 100 gives a gain of 2, and lowRange -3 is raised to 0,
        // so the step is 0–6.
        val delay = Random.nextInt(100, 1500)
        var progressGain = (delay * 1.0f / planTime * 100).toInt()
        var lowRange = progressGain - 5
        val heightRange = progressGain + 5
        if (lowRange < 0) {
            lowRange = 0
        }
        // nextInt throws when until is not above from, so the upper bound is moved past lowRange
        // whenever it would fall below it.
        progressGain = Random.nextInt(
            lowRange,
            if (heightRange < lowRange) lowRange + 1 else heightRange
        )
        progress += progressGain

        // The floor of 5 makes the bar visible from the first tick, and the cap of 96 keeps it
        // short of full.
        if (progress < 5) {
            progress = 5
        }
        if (progress > 96) {
            progress = 96
        }

        invalidate()
        // Reschedules with the same delay that sized this step, so the growth matches the time
        // that passes.
        postDelayed({ advanceProgress() }, delay.toLong())
    }

    interface OnProgressListener {
    }

    fun setOnProgressListener(listener: OnProgressListener) {
    }

    /**
     * A corner radius of half the height gives both shapes round ends.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = TRACK_COLOR
        canvas.drawRoundRect(
            RectF(0f, 0.0f, width.toFloat(), height.toFloat()),
            height / 2f, height / 2f, paint
        )
        paint.color = BAR_COLOR
        // Example: width 300 at progress 40 gives a bar 120 px wide.
        val progressWidth = width * progress / 100f
        val configuration: Configuration = context.resources.configuration
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            configuration.locale
        }
        // In RTL layouts the bar grows from the right edge
        val rectF = if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            RectF(width - progressWidth, 0.0f, width.toFloat(), height.toFloat())
        } else {
            RectF(0f, 0.0f, progressWidth, height.toFloat())
        }
        canvas.drawRoundRect(
            rectF,
            height / 2f, height / 2f, paint
        )
    }
}
