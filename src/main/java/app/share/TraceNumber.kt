package app.share

import android.content.Context
import app.recentfiles.AppConfig
import java.util.concurrent.atomic.AtomicInteger

/** Numbers the ad-load trace lines; its flag is the debug switch (AppConfig.openDebug). */
object TraceNumber {
    private val counter = AtomicInteger()

    @JvmStatic
    fun getNextTraceNum(): Int = counter.incrementAndGet()

    @JvmStatic
    fun isFlagEnabled(context: Context): Boolean = AppConfig.getInstance(context).openDebug
}
