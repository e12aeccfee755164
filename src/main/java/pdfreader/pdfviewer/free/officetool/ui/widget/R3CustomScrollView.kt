/*
 * A ScrollView whose own touch handling never consumes an event. Its three constructors chain down
 * to the platform one, so it can be inflated from XML or built in code.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class R3CustomScrollView : ScrollView {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }


    /**
     * Returning false for every event means this view's onTouchEvent never claims a gesture.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

}
