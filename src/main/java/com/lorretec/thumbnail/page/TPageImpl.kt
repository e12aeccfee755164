/*
 * Holds one thumbnail page with its 1-based label, its index-text rect and a zoom value. The label
 * uses the default locale's digits only when the layout direction is RTL.
 */
package com.lorretec.thumbnail.page

import android.content.Context
import android.graphics.RectF
import locale.LocaleUtils
import java.util.Locale

class TPageImpl(context: Context, val index: Int) : ThumbPage() {
    private val indexTextRect = RectF()
    val label: String =
        // 1: RTL
        if (LocaleUtils.LayoutDirection.fromLocale(context.resources.configuration.locale) == 1) {
            String.format(Locale.getDefault(), "%d", index + 1)
        } else {
            "${index + 1}"
        }

    var zoom = 0f

    fun getIndexTextRect() = indexTextRect
}
