package loading

import com.lorretec.thumbnail.loader.ThumbnailCenter

/** Runs queued loads one by one through the loader on the centre's worker thread. */
class DrainRunnable(val kind: Int) : Runnable {
    override fun run() {
        while (true) {
            val request = ThumbnailCenter.pendingQueue.poll() ?: break
            val listener = ThumbnailCenter.listener ?: break
            try {
                listener.renderThumbnail(request.pageIndex, request.width, request.height, request.width, request.height, request)
            } catch (e: Exception) {
                request.onError(e, request.pageIndex)
            }
        }
        ThumbnailCenter.drainScheduled.set(true)
    }
}
