/*
 * Serves thumbnail requests for document pages. While the activity is alive and has a list view,
 * it first tries the thumbnail cache under the activity's cache key. On a miss it renders the page
 * through the list view's page provider, passes the bitmap to the request and then saves it to the
 * cache. Any exception goes to the request owner's error listener.
 */
package com.lorretec.wpslib.viewer

import android.text.TextUtils
import com.lorretec.thumbnail.ThumbnailCache
import loading.LoadListener
import loading.LoadRequest

class PageBitmapRenderer(val activity: BaseWPSBrowserActivity): LoadListener {

    override fun renderThumbnail(
        page: Int,
        width: Int,
        height: Int,
        offsetX: Int,
        offsetY: Int,
        callback: LoadRequest
    ) {
        val listView = activity.scrollHandle?.listView
        // If the activity is finishing, is destroyed or has no list view, the request is dropped
        // and the callback is never called.
        if (!activity.isFinishing && !activity.isDestroyed && listView != null) {
            try {
                if (!TextUtils.isEmpty(activity.thumbnailCacheKey) && ThumbnailCache.contains(
                        page, width, height, activity.thumbnailCacheKey
                    )
                ) {
                    val cached = ThumbnailCache.load(page, width, height, activity.thumbnailCacheKey)
                    if (cached != null) {
                        callback.onThumbnailReady(cached, page)
                        return
                    }
                }
                // The scale maps the page's own width to the requested width; for example, a
                // 600-pixel-wide page asked for at 150 gives 0.25. Height and the offsets play no
                // part in the render.
                val scale =
                    width.toFloat() / listView.pageProvider.getPageRect(
                        page
                    ).width().toFloat()
                val bitmap = listView.pageProvider.renderPage(scale, page)
                if (bitmap != null) {
                    callback.onThumbnailReady(bitmap, page)
                    if (!TextUtils.isEmpty(activity.thumbnailCacheKey)) {
                        ThumbnailCache.save(activity.thumbnailCacheKey, page, bitmap)
                    }
                }
            } catch (e: Exception) {
                callback.owner.errorListener.onThumbnailError(e, page)
            }
        }
    }

}
