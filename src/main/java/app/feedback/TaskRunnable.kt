package app.feedback

import android.database.SQLException
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.ImageView
import com.lorretec.pdfeditor.PDFCore
import com.lorretec.thumbnail.HorizontalThumbnailView
import com.lorretec.thumbnail.page.THorizontalPageImpl
// import com.google.android.datatransport.Priority
import com.inmobi.media.b8
import com.inmobi.media.de_2
import com.inmobi.media.e5_2
import com.inmobi.media.f2_2
import com.inmobi.media.g6_2
import com.inmobi.media.gb_2
import com.inmobi.media.h2_2
// import deferred.DeferredValueHolder
import java.util.concurrent.CountDownLatch
import logging.LogTags
import pdfreader.pdfviewer.free.officetool.ui.dialog.PdfLoadTask
// import provider.DeferredValue
// import provider.ValueProvider
// import reporting.ReportSender
// import transport.DefaultTransport
// import transport.TransportRegistry

/**
 * Same dispatch scheme: kind picks the branch, and arg0 and arg1 are cast to that branch's types.
 */
class TaskRunnable(
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val target = arg0 as ImageView
                val path = arg1 as String
                // decodeFile returns null for a missing or undecodable file, which clears the
                // image.
                target.setImageBitmap(BitmapFactory.decodeFile(path))
            }
            1 -> {
                val page = arg0 as THorizontalPageImpl
                val view = arg1 as HorizontalThumbnailView
                val state = HorizontalThumbnailView.DEFAULT_STATE
                val index = page.index
                // The position is stored before the UI refresh, and listeners are notified only
                // after the view state is updated.
                view.currentSelectPosition = index
                view.setSelectPositionAndRefreshUI(index)
                view.tag = view.currentSelectPosition
                view.isHasLaunchScrollBeforeLayout = true
                view.pageStateListener?.onPageClick(index)
                view.displayModeListener?.onDisplayModeChange()
            }
//            2 -> {
//                val task = arg0 as DeferredValueHolder
//                val taskCompletionSource = arg1 as ValueProvider
//                // The value may be provided only once; a second call throws before any state
//                // changes.
//                if (task.delegate !== DeferredValueHolder.NOT_PROVIDED) {
//                    throw IllegalStateException("provide() can be called only once.")
//                }
//                val listener: DeferredValue.Handler
//                // Handler and delegate are swapped together under the holder's lock. The handler
//                // is then called outside the lock.
//                synchronized(task) {
//                    listener = task.handler
//                    task.handler = null
//                    task.delegate = taskCompletionSource
//                }
//                listener.handle(taskCompletionSource)
//            }
//            3 -> {
//                val sender = arg0 as ReportSender
//                val latch = arg1 as CountDownLatch
//                try {
//                    val transport = sender.transport
//                    val priority = Priority.HIGHEST
//                    // Only a DefaultTransport triggers an upload at HIGHEST priority.
//                    if (transport is DefaultTransport) {
//                        val target = transport.context.withPriority(priority)
//                        TransportRegistry.getInstance().uploader.upload(target, 1)
//                    } else if (Log.isLoggable(LogTags.tag("ForcedSender"), Log.WARN)) {
//                        // the message is only formatted, not logged
//                        String.format("Expected instance of `TransportImpl`, got `%s`.", transport)
//                    }
//                } catch (ignored: SQLException) {
//                }
//                // Counted down even when the upload throws SQLException, so waiters on the latch
//                // are always released.
//                latch.countDown()
//            }
            4 -> com.inmobi.ads.controllers.a_2.b(arg0 as com.inmobi.ads.controllers.a_2, arg1 as gb_2)
            5 -> b8.a(arg0 as b8, arg1 as de_2)
            6 -> g6_2.c(arg0 as g6_2, arg1 as String)
            7 -> h2_2.a(arg0 as f2_2, arg1 as e5_2)
            else -> PdfLoadTask.updateEncryptionState(arg0 as PdfLoadTask, arg1 as PDFCore)
        }
    }
}
