/*
 * Gives thumbnail views a plain View base with empty reset, zoom, position and scroll hooks, so
 * subclasses override only what they need.
 */
package com.lorretec.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class CommonThumnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    open fun onReset(){}

    open fun onZoomChanged(zoom:Float){}


    open fun onPositionChanged(offestX:Float,offestY:Float){}

    open fun onScrollBy(dx:Float,dy:Float){}


    open fun onScrollEnd(){}

}
