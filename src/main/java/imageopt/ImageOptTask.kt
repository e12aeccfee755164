package imageopt

import android.content.Context
import model.ConvertImageItem
import opttask.OptTaskRunner
import java.io.File
import java.util.Vector

/**
 * Prepares one chosen image for the PDF: a file that cannot be read is reported and left out;
 * the others go on in the order they were chosen. The last task to finish hands the list over.
 */
class ImageOptTask(
    val item: ConvertImageItem,
    val runner: OptTaskRunner,
    val context: Context,
    val dir: File,
    val total: Int,
    val results: Vector<ConvertImageItem>,
    val callback: ImageOptCallback
) : Runnable {
    override fun run() {
        try {
            val file = File(item.path ?: "")
            if (file.canRead() && file.length() > 0) {
                results.add(item)
            } else {
                callback.onOptError(item, null)
            }
        } catch (e: Throwable) {
            callback.onOptError(item, e)
        }
        val done = runner.progress.incrementAndGet()
        callback.onProgress(done, total)
        if (done == total) {
            val list = ArrayList(results)
            list.sortBy { it.orderNumber }
            runner.handler.post { callback.onOptFinished(list) }
        }
    }
}
