/*
 * Holds one page of the horizontal thumbnail strip. The page has its 1-based label, rects for the
 * index text and the bitmap source and destination, a visibility flag and an optional loading
 * spinner drawer.
 */
package com.lorretec.thumbnail.page

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import com.lorretec.thumbnail.LoadingArcDrawer
import locale.LocaleUtils
import java.util.Locale

class THorizontalPageImpl(context: Context, val index: Int) : ThumbPage() {
    private val indexTextRect = RectF()
    /**
     * These rects are created only when first requested through their getters.
     */
    private val bitmapSrcRect by lazy { Rect() }
    private val bitmapDstRect by lazy { RectF() }
    val label: String =
        // 1: RTL
        if (LocaleUtils.LayoutDirection.fromLocale(context.resources.configuration.locale) == 1) {
            String.format(Locale.getDefault(), "%d", index + 1)
        } else {
            "${index + 1}"
        }

    var labelWidth = 0F
    var visible2 = false
    var loadingDrawer: LoadingArcDrawer? = null

    fun getBitmapDst() = bitmapDstRect

    fun getBitmapSrc() = bitmapSrcRect

    fun getIndexTextRect() = indexTextRect
}
