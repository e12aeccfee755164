package task

import com.lorretec.thumbnail.ThumbnailView

/**
 * Posted tasks by kind (shrunk name; only the kind the program's built files use). Kind 3: the thumbnail grid lays
 * its pages out again on the main thread after its column count changed.
 */
class DelayedMenuTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as ThumbnailView).layoutPages(0f, 0f)
        }
    }
}
