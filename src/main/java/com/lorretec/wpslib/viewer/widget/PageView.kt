/*
 * Builds a horizontal LinearLayout that inflates the page indicator layout into itself and gives
 * access to its page-number text, total-pages text and progress bar. The init block sets the
 * background and padding. rotateAnimation is null until a caller assigns one.
 */
package com.lorretec.wpslib.viewer.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.k_2
import pdfreader.pdfviewer.free.officetool.R

class PageView(context: Context) : LinearLayout(context) {
    @JvmField
    val rootView: View? = LayoutInflater.from(context).inflate(R.layout.layout_page_view_r3, this, true)
    val pageNumView = rootView?.findViewById<TextView>(R.id.tv_page_num)
    val sumPageView = rootView?.findViewById<TextView>(R.id.tv_sum_page)
    val progressBar = rootView?.findViewById<ProgressBar>(R.id.progress)
    var rotateAnimation: RotateAnimation? = null

    /**
     * Runs after the property initializers above, so the layout is already inflated when
     * orientation, background and padding are applied. setPadding takes pixels, so the values
     * returned by k_2.l are used as pixels.
     */
    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.shape_bg_page_num)
        val horizontalPadding = k_2.l(context, 24f)
        val verticalPadding = k_2.l(context, 15f)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }
}
