package imageopt

import model.ConvertImageItem

/** What the image preparation tasks report to the convert step. */
interface ImageOptCallback {
    fun onOptFinished(h: List<ConvertImageItem>)
    fun onProgress(done: Int, total: Int)
    fun onOptError(img: ConvertImageItem?, throwable: Throwable?)
}
