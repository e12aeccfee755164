package scan

import android.content.Context
import android.os.Handler
import android.os.Looper
import scanner.ImageScanner

/** Scans the images off the main thread and hands the albums to GroupLoader.listener on it. */
class GroupScanThread(
    private val context: Context,
    private val filter: ScanFilter,
    private val loader: GroupLoader
) : Thread() {
    override fun run() {
        val groups = try {
            ImageScanner.scan(context, filter)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        Handler(Looper.getMainLooper()).post {
            loader.scanThread = null
            GroupLoader.listener?.onGroupsLoaded(groups)
        }
    }
}
