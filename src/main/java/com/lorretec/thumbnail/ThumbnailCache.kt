/*
 * Keeps up to 60 bitmaps in an LruCache, so the least recently used entry is dropped once a 61st
 * is saved. Each entry is keyed by document path and page, so "/a.pdf" page 3 becomes "/a.pdf#3".
 * exists and contains give the same answer, and load returns the bitmap only while it is not
 * recycled.
 */
package com.lorretec.thumbnail

import android.graphics.Bitmap
import android.util.LruCache

/** Rendered thumbnails by document key and page, kept in memory while the process lives. */
object ThumbnailCache {
    private val bitmaps = LruCache<String, Bitmap>(60)

    private fun key(path: String, page: Int) = "$path#$page"

    @JvmStatic
    fun exists(page: Int, width: Int, height: Int, path: String): Boolean =
        bitmaps.get(key(path, page))?.isRecycled == false

    @JvmStatic
    fun contains(page: Int, width: Int, height: Int, path: String): Boolean = exists(page, width, height, path)

    @JvmStatic
    fun load(page: Int, width: Int, height: Int, path: String): Bitmap? =
        bitmaps.get(key(path, page))?.takeIf { !it.isRecycled }

    @JvmStatic
    fun save(path: String, page: Int, bitmap: Bitmap) {
        // Replaces any bitmap already stored for the same path and page.
        bitmaps.put(key(path, page), bitmap)
    }
}
