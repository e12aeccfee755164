/*
 * Carries one queued thumbnail load to the loader and back. Whichever answer the loader gives,
 * through onLoaded or onError or the office renderer's alias names, is posted to ThumbnailCenter's
 * main handler, so the callback runs on the main thread.
 */
package loading

import android.graphics.Bitmap

/** One queued thumbnail load; answers go to [callback] on the main thread. */
class LoadRequest(
    val id: Int,
    @JvmField var pageIndex: Int,
    @JvmField var width: Int,
    @JvmField var height: Int,
    @JvmField var sampleSize: Int,
    @JvmField var version: Long,
    @JvmField var callback: PageGestureCallback
) {
    /**
     * generation is delegated to version, so reading or writing either name touches the same
     * value.
     */
    var generation by ::version
    /**
     * owner, listener and errorListener all point back at this request, so request.owner.listener
     * is the request itself.
     */
    @JvmField val owner: LoadRequest = this
    @JvmField val listener: LoadRequest = this
    // the office renderer's names for the same answers
    @JvmField val errorListener: LoadRequest = this
    fun onThumbnailReady(bitmap: Bitmap?, index: Int) = onLoaded(bitmap, index)
    fun onThumbnailError(error: Exception?, index: Int) = onError(error, index)

    fun onLoaded(bitmap: Bitmap?, index: Int) {
        // The callback is read when the answer arrives, so a later change to callback does not
        // redirect an answer that is already posted.
        val target = callback
        com.lorretec.thumbnail.loader.ThumbnailCenter.mainHandler.post { target.onPageBitmapReady(bitmap, index) }
    }

    fun onError(error: Exception?, index: Int) {
        val target = callback
        com.lorretec.thumbnail.loader.ThumbnailCenter.mainHandler.post { target.onPageLoadFailed(error, index) }
    }
}
