package tools

import android.os.Environment
import android.os.StatFs

/** Storage figures for the low-storage check (LevelCheckRunnable). */
object DeviceStats {
    /** Free share of the internal storage, in percent. */
    @JvmStatic
    fun getPercent(): Float {
        val fs = StatFs(Environment.getDataDirectory().path)
        val total = fs.totalBytes
        return if (total > 0) fs.availableBytes * 100f / total else 100f
    }
}
