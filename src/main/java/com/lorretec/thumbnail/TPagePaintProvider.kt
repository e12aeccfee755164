/*
 * Holds shared Paint objects and badge settings in one place; the paints are built once, while
 * each var setting starts at a default that a caller may change before drawing.
 */
package com.lorretec.thumbnail

import android.graphics.Color
import android.graphics.Paint

/** The paints and index-badge sizes the thumbnail strip draws with. */
class TPagePaintProvider {
    val pageBgPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { color = Color.WHITE }
    val pageIndexBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val pageIndexTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Stroke style only, two pixels wide, so the border outlines a page without filling it.
     */
    val pageBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f }
    var pageIndexTextColor = Color.WHITE
    var pageIndexSelectTextColor = Color.WHITE
    var pageIndexBgColor = Color.GRAY
    var pageIndexSelectColor = Color.RED
    var pageIndexStrokeWidth = 0f
    var pageIndexStrokeCorner = 4f
    var pageIndexPaddingX = 0f
    var pageIndexBgHeight = 0f
    var maxTextSize = 30f
    var minTextSize = 8f
}
