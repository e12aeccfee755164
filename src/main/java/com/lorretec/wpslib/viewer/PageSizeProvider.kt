/*
 * Reports a page's size from the list view's page rectangle, or 300 by 400 when no list view is
 * attached.
 */
package com.lorretec.wpslib.viewer

import android.graphics.Point
import listener.PageSizeFactory

class PageSizeProvider(val activity: BaseWPSBrowserActivity): PageSizeFactory {

    override fun getPageSize(page: Int): Point {
        return activity.scrollHandle?.listView?.let { listView ->
            val rect = listView.pageProvider.getPageRect(page)
            Point(rect.width(), rect.height())
        } ?: Point(300, 400)
    }
}
