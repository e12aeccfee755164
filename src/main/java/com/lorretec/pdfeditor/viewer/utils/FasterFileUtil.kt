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

    /** Folder names the scan does not enter (PdfScanTask). */
    val EX_DIR: Array<String> = arrayOf()

    /**
     * The PDF paths under external storage (FileListManager's disk pass, also named R3FasterFileUtil
     * there): one folder at a time through PdfScanTask's opcode 0 (non-empty ".pdf" files, hidden folders skipped).
     */
    fun collectFilePaths(context: android.content.Context): ArrayList<String> {
        val paths = LinkedHashSet<String>()
        val queue = java.util.concurrent.ConcurrentLinkedQueue<java.io.File>()
        queue.add(android.os.Environment.getExternalStorageDirectory())
        while (queue.isNotEmpty()) {
            counter.incrementAndGet()
            app.pdfreader.util.PdfScanTask(queue.poll(), queue, paths, 0).run()
        }
        return ArrayList(paths)
    }
}
