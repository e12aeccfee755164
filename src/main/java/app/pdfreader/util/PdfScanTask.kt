/*
 * Runs one directory step of a PDF scan, or forwards three arguments to a static helper for any
 * other opcode. For opcode 0 it lists one directory through ScanFileFilter. It offers qualifying
 * subdirectories to the shared queue and adds the absolute paths of matching files to the shared
 * set, then decrements FasterFileUtil.counter.
 */
package app.pdfreader.util

import android.text.TextUtils
import files.FileTextReader
import com.lorretec.pdfeditor.viewer.utils.FasterFileUtil
import com.inmobi.media.g6_2
import java.io.File
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

class PdfScanTask(val root: Any?, val dirQueue: Serializable, val pathSet: Any?, val opcode: Int): Runnable {

    override fun run() {
        when (opcode) {
            0 -> {
                val dir = root as File
                val queue = dirQueue as ConcurrentLinkedQueue<File>
                val paths = pathSet as MutableSet<String>
                // listFiles returns null for unreadable or non-directory paths. The loop is then
                // skipped, but the counter is still decremented below.
                val files = dir.listFiles(ScanFileFilter())
                if (files != null) {
                    for (file in files) {
                        if (file.isDirectory) {
                            // Queue visible subdirectories that are not excluded.
                            val name = file.name
                            // Dot-prefixed directories are skipped, as are names listed in
                            // FasterFileUtil.EX_DIR and one fixed directory name.
                            if (!name.startsWith(".")) {
                                if (file.name !in FasterFileUtil.EX_DIR
                                    && file.name != "pdf.reader.pdfviewer.pdfeditor") {
                                    queue.offer(file)
                                }
                            }
                        } else {
                            // Collect non-empty files with a "pdf" extension.
                            val isPdf = if (!TextUtils.isEmpty(file.name)) {
                                // Lowercasing lets "PDF" and "Pdf" match. Zero-length files are
                                // dropped even when the extension matches.
                                val extension = FileTextReader.extensionOf(file).lowercase(Locale.getDefault())
                                extension == "pdf" && file.length() > 0L
                            } else {
                                false
                            }
                            if (isPdf) {
                                // The set collapses duplicate absolute paths.
                                paths.add(file.absolutePath)
                            }
                        }
                    }
                }
                // Runs once per call, whether or not the listing succeeded.
                FasterFileUtil.counter.decrementAndGet()
            }
            else -> {
                g6_2.b(root as g6_2, dirQueue as String, pathSet as String)
            }
        }
    }
}
