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

    /**
     * The PDF paths under external storage (FileListManager's disk pass, also named R3FasterFileUtil
     * there): non-empty ".pdf" files, hidden folders skipped, as PdfScanTask's opcode 0 collects them.
     */
    fun collectFilePaths(context: android.content.Context): ArrayList<String> {
        val paths = ArrayList<String>()
        val queue = java.util.ArrayDeque<java.io.File>()
        queue.add(android.os.Environment.getExternalStorageDirectory())
        while (queue.isNotEmpty()) {
            val files = queue.poll().listFiles() ?: continue
            for (file in files) {
                if (file.isDirectory) {
                    if (!file.name.startsWith(".")) queue.add(file)
                } else if (file.name.substringAfterLast('.', "").lowercase() == "pdf" && file.length() > 0L) {
                    paths.add(file.absolutePath)
                }
            }
        }
        return paths
    }
}
