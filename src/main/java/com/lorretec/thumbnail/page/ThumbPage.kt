/*
 * Holds the shared size, sampling and bitmap state of a thumbnail page. Under the ORIGIN fit
 * policy, changing the view width or height recomputes the aspect ratio and pageHeight.
 * hasEnoughWidth checks whether the bitmap held is wide enough for the page.
 */
package com.lorretec.thumbnail.page

import android.graphics.Bitmap
import android.graphics.RectF
import com.lorretec.thumbnail.TPageFitPolicy

abstract class ThumbPage {

    var pageIndex = 0
    var scale = 0.75F // 宽高比
    var pageWidth = 300 // 页面初始(bitmap实际)宽度，单位px
    var pageHeight = 400 // 页面初始(bitmap实际)高度，单位px
    internal var viewWidth = 300 // 视图宽度
    internal var viewHeight = 400 // 视图高度
    var initialWidth = 300F // 视图内页面宽度，单位px
    var initialHeight = 400F // 视图内页面高度，单位px
    private val location = RectF()
    var sampleCount = 0 //归一化后 图片放的倍数
    var sampleSize = 1 //归一化前，优化内存后，图片缩小的倍数
    var bitmap: Bitmap? = null
    var visible = false
    var loaded = false

    var fitPolicy = TPageFitPolicy.ORIGIN
    var loadState = 0
    fun hasEnoughWidth(): Boolean {
        bitmap ?: return false
        if (bitmap?.isRecycled == true) return false
        // A sample size of 1 or an even sample size needs the full pageWidth. An odd size above 1
        // needs pageWidth * n / (n + 1), so n 3 and pageWidth 300 need 225.
        return when {
            sampleSize % 2 == 0 || sampleSize == 1 ->
                bitmap!!.width >= pageWidth
            else ->
                bitmap!!.width >= pageWidth * sampleSize / (sampleSize + 1)
        }
    }

    fun getLocation(): RectF {
        return location
    }


    fun setViewHeight(height: Int) {
        viewHeight = height
        if (fitPolicy == TPageFitPolicy.ORIGIN) {
            // For a 300 by 400 view, scale is 0.75 and pageWidth 300 gives pageHeight 400.
            scale = viewWidth * 1f / viewHeight
            pageHeight = (pageWidth / scale).toInt()
        }
    }

    fun setViewWidth(width: Int) {
        viewWidth = width
        // The same recomputation runs here, so the order of setting width and height does not
        // change the final ratio.
        if (fitPolicy == TPageFitPolicy.ORIGIN) {
            scale = viewWidth * 1f / viewHeight
            pageHeight = (pageWidth / scale).toInt()
        }
    }
}
