/*
 * Delayed worker queued by scheduleRecall; it posts the recall only if its id still equals
 * RecallUtils.pendingWorkId, and it always reports success, so failures are not retried.
 */
package pdfreader.pdfviewer.free.officetool.util

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

class RecallWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        try {
            val workId = id
            if (workId == RecallUtils.pendingWorkId) {
                val ctx = applicationContext
                RecallUtils.showRecallNotification(ctx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.success()
    }

}
