package callback

import android.graphics.Bitmap

/** What the thumbnail loader reports to a strip for one page. */
interface PageGestureCallback {
    fun onPageBitmapReady(bitmap: Bitmap?, index: Int)
    fun onPageLoadFailed(error: Exception?, index: Int)
}
