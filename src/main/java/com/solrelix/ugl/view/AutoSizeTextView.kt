/*
 * Drops the text to a fixed minimum size after layout when it wraps past two lines.
 */
package com.solrelix.ugl.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import com.zaldadex.ui.core_375.R

class AutoSizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Read once in pixels and used both as the threshold and as the only size the text is shrunk
     * to.
     */
    private val minTextSize: Int = context.resources.getDimensionPixelSize(R.dimen.sp_20)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Shrink the text when it wraps over more than two lines
        if (lineCount > 2 && textSize > minTextSize) {
            // Posted so the size change, which lays the view out again, runs after the current
            // pass. The textSize check stops repeats: with a 30px minimum, 36px text on three
            // lines becomes 30px once, and the next layout skips because 30 is not above 30.
            post {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize.toFloat())
            }
        }
    }
}
