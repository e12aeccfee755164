package listener

import android.graphics.Point

/** Gives the thumbnail strip the size of a document page. */
interface PageSizeFactory {
    fun getPageSize(page: Int): Point
}
