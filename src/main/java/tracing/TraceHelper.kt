package tracing

import android.os.Trace

/** System trace sections (the shrunk copy of the support library's trace helper), on android.os.Trace. */
object TraceHelper {
    object Impl {
        @JvmStatic
        fun beginSection(name: String) = Trace.beginSection(name)

        @JvmStatic
        fun endSection() = Trace.endSection()
    }
}
