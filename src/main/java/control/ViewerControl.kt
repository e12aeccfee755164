package control

import android.app.Activity
import android.view.View
import com.lorretec.wpslib.system.OfficeContext
import java.io.File

/**
 * The office viewer's control of an open document: reads the file with the office engine
 * (OfficeContext) off the main thread, then builds its view and reports the load finished, or
 * reports the error code (0 out of memory, 2 unreadable, 6 encrypted).
 */
abstract class ViewerControl(private val activity: Activity) {
    var viewMode = 0
    var officeControl: OfficeContext? = null

    abstract fun onSingleTap()

    abstract fun onLoadError(errorCode: Int)

    open fun onLoadFinished() {}

    fun getView(): View? = officeControl?.view

    fun openFile(path: String) {
        val engine = OfficeContext(activity)
        officeControl = engine
        Thread {
            try {
                engine.readFile(path)
                activity.runOnUiThread {
                    if (!activity.isFinishing && !activity.isDestroyed && officeControl === engine) {
                        engine.createView(File(path).name)
                        onLoadFinished()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                val code = when (e) {
                    is OutOfMemoryError -> 0
                    is org.apache.poi.EncryptedDocumentException -> 6
                    else -> 2
                }
                activity.runOnUiThread { onLoadError(code) }
            }
        }.start()
    }

    companion object {
        @JvmStatic
        var nightMode = false
    }
}
