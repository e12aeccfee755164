/*
 * RelativeLayout that caps its measured height. onMeasure swaps the parent's height spec for
 * AT_MOST maxHeight, 1500 px by default, so any parent limit or exact height is ignored.
 * setMaxHeight applies from the next measure pass.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class MaxHeightRelativeLayout : RelativeLayout {

    private var maxHeight = 1500

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

}
