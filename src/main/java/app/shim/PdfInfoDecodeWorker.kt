/*
 * Kind 0 only passes the context to od_2.e. Any other kind is a long-running loop that drains
 * PdfDecodeQueue.pendingFiles. It opens each changed PDF with PDFCore to record whether it needs a
 * password, stamps the file's modification time, posts a DocInfoSaveTask on the EventBus and sends
 * the file's pending message. The loop sets isDecoding while it works and clears it before waiting
 * on PdfDecodeQueue.lock when the queue is empty. Whatever enqueues files must notify that lock to
 * wake the loop, and must set isStopped to end it.
 */
package app.shim

import android.content.Context
import com.lorretec.pdfeditor.PDFCore
import com.inmobi.media.od_2
import event.EventBus
import java.io.File
import app.filelist.PdfDecodeQueue
import app.filelist.FileMessageSender
import app.recentfiles.DocInfoSaveTask
import app.recentfiles.FileListManager

class PdfInfoDecodeWorker(
    val appContext: Context,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> od_2.e(appContext)

            else -> {
                val ct = appContext
                // Decode queued files until stopped; wait on the lock while the queue is empty
                while (!PdfDecodeQueue.isStopped.get()) {
                    PdfDecodeQueue.isDecoding.set(true)
                    // Each poll and its whole decode run inside the lock, so other code
                    // synchronizing on it waits until the current file is done.
                    synchronized(PdfDecodeQueue.lock) {
                        val fileInfo = PdfDecodeQueue.pendingFiles.poll()
                        if (fileInfo != null) {
                            val path = File(fileInfo.getFilePath())
                            // A file is decoded only when its current modification time differs
                            // from the one recorded at its last decode. For example, a recorded
                            // 1000 against a file now at 2000 reopens it, while an unchanged file
                            // just has its message sent again.
                            if (path.lastModified() != fileInfo.getDecodeModifyDate()) {
                                var doc: PDFCore? = null
                                try {
                                    doc =
                                        PDFCore(ct, fileInfo.getFilePath())
                                    fileInfo.setEncrypted(doc.needsPassword())
                                    fileInfo.setDecodeModifyDate(path.lastModified())

                                    FileListManager.getInstance(ct)
                                    EventBus.getInstance().post(DocInfoSaveTask(ct, fileInfo))
                                    val msg = fileInfo.getEncryptedResult()
                                    if (msg != null) {
                                        (msg as FileMessageSender).sendFileMessage()
                                    }
                                } catch (e: Exception) {
                                    // A file PDFCore cannot open is marked unencrypted but still
                                    // stamped with its modification time, so it is not retried
                                    // until the file changes.
                                    fileInfo.setEncrypted(false)
                                    fileInfo.setDecodeModifyDate(path.lastModified())

                                    FileListManager.getInstance(ct)
                                    EventBus.getInstance().post(DocInfoSaveTask(ct, fileInfo))
                                    val msg = fileInfo.getEncryptedResult()
                                    if (msg != null) {
                                        (msg as FileMessageSender).sendFileMessage()
                                    }
                                    e.printStackTrace()
                                } finally {
                                    // doc stays null when the constructor threw, so only a
                                    // document that actually opened is destroyed.
                                    if (doc != null) {
                                        try {
                                            doc.onDestroy()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            } else {
                                val msg = fileInfo.getEncryptedResult()
                                if (msg != null) {
                                    (msg as FileMessageSender).sendFileMessage()
                                }
                            }
                        } else {
                            PdfDecodeQueue.isDecoding.set(false)
                            // wait() releases the lock while idle. An interrupt is printed and the
                            // loop goes back to check isStopped and poll again.
                            try {
                                (PdfDecodeQueue.lock as java.lang.Object).wait()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }
}
