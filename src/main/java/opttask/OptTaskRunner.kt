package opttask

import android.os.Handler
import android.os.Looper
import imageopt.ImageOptCallback
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

/** Holds one preparation run: its executor, its done count and who hears of it. */
class OptTaskRunner(val kind: Int) {
    var executor: ThreadPoolExecutor? = null
    var callback: ImageOptCallback? = null
    val progress = AtomicInteger(0)
    val handler = Handler(Looper.getMainLooper())
}
