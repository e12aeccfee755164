package com.lorretec.pdfeditor.viewer.utils

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.atomic.AtomicInteger

object FasterFileUtil {
    val counter = AtomicInteger()

    /**
     * Created on first use; the thread is started before its looper is read.
     */
    private val watcherHandler by lazy {
        HandlerThread("FasterFileUtil").run {
            start()
            Handler(looper)
        }
    }

    val emptyStringArray: Array<String> = arrayOf()
}
