/*
 * A RecyclerView that measures as usual, then caps its height at mMaxHeight pixels. Content beyond
 * the cap scrolls inside it.
 */
package com.common.pdfandwpscommon.w

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import pdfreader.pdfviewer.free.officetool.R

class MaxHeightRecycleview : RecyclerView {
    @JvmField
    var mMaxHeight = resources.getDimension(R.dimen.cm_dp_200) //RecycleView最大高度

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun getMaxHeight(): Float = mMaxHeight

    /**
     * Applies at the next measure pass. This setter does not request one.
     */
    fun setMaxHeight(maxHeight: Float) {
        mMaxHeight = maxHeight
    }

    /**
     * Only the height is overridden; the width is kept. Content measuring 500 px with a cap of 400
     * ends up 400 px tall.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val height: Float = measuredHeight.toFloat()
        if (height > mMaxHeight) {
            setMeasuredDimension(measuredWidth, mMaxHeight.toInt())
        }
    }
}
