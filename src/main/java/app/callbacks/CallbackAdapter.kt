/*
 * Adapts many single-method callback interfaces onto one object: each override casts target to the
 * type that callback expects and forwards the call to it. The type field is read only in
 * onMessage, where it picks which Flutter channel reply to build; every other override ignores it.
 * An adapter is therefore usable only through the interface matching its target, since any other
 * override fails the cast with ClassCastException. Cursor rows, message arguments and replies pass
 * straight through without being stored.
 */
package app.callbacks

import android.database.Cursor
import android.os.Bundle
import adpresenter.ShowListener
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.lib.flutter.encrypt.NativeAppGlobalApi
import dispatch.Dispatcher
import io.flutter.plugin.common.BasicMessageChannel
import functions.Action
import functions.Callback1
import io.flutter.plugins.pathprovider.Messages
import java.io.File
import notify.AllCallback
import pdfreader.pdfviewer.free.officetool.a.bm.Img2PdfProcessBanner
import pdfreader.pdfviewer.free.officetool.general.base.BaseFullAd
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import persistence.SQLiteEventStore
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog
import pigeon.PigeonErrors
import relay.BundleRelay
import scheduling.Uploader
import app.crypto.StringDecoder
import synchronization.SynchronizationGuard

class CallbackAdapter(val target: Any?, val type: Int) : ShowListener, SQLiteEventStore.Function,
    AllCallback, BasicMessageChannel.MessageHandler<Any?>, SynchronizationGuard.CriticalSection, Dispatcher.Listener,
    Observer<Any?>, ActivityResultCallback<Any?>, DeleteConfirmDialog.DeleteListener {

    /**
     * Forwards the ad show outcome unchanged to the full-screen ad held as target.
     */
    override fun onResult(success: Boolean) {
        (target as BaseFullAd).notifyShowResult(success)
    }

    /**
     * Reads each remaining cursor row as a dropped count in column 0 and a log source in column 1,
     * and records every row against the max-retries reason; the null return carries no value.
     */
    override fun apply(o: Any?): Any? {
        val eventStore = target as SQLiteEventStore
        val cursor = o as Cursor

        while (cursor.moveToNext()) {
            val droppedCount = cursor.getInt(0)
            val logSource = cursor.getString(1)
            eventStore.recordLogEventDropped(droppedCount, LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource)
        }

        return null
    }

    override fun onActivityResult(o: Any?) {
        // back from a preview, the choose screen loads its process banner again
        val previewActivity = target as R3Img2PDFChooseActivity
        val banner = Img2PdfProcessBanner.instance
        banner.loadBanner(previewActivity, previewActivity.mAdContainer, StringDecoder.decode("", ""))
    }

    override fun onInvoke(o: Any?) {
        val action = target as Action
        action.invoke()
    }

    override fun delete() {
        // A null target makes delete a no-op rather than failing.
        val deleteListener = target as DeleteConfirmDialog.DeleteListener?
        deleteListener?.delete()
    }

    override fun onSaveState(bundle: Bundle?) {
        (target as BundleRelay).delegate.onSaveState(bundle)
    }

    override fun fetchData(): Any? {
        (target as Uploader).store.reset()

        return null
    }

    override fun onMessage(msg: Any?, response: BasicMessageChannel.Reply<Any?>) {
        when (type) {
            5 -> {
                val api = target as NativeAppGlobalApi
                val args = msg as List<Any?>
                val keyArg = args[0] as String
                // A one-element list holding null signals success with no return value; a thrown
                // error is replied as the list built by wrapError instead.
                val wrapped: List<Any?> = try {
                    api.clearKey(keyArg)
                    listOf(null)
                } catch (t: Throwable) {
                    PigeonErrors.wrapError(t)
                }
                response.reply(wrapped)
            }

            else -> {
                val pathPlugin = target as Messages.a_2
                var wrapped = ArrayList<Any?>()
                try {
                    // The reply holds filesDir's path, falling back to a files folder under the
                    // app data directory when filesDir is null; any failure is replied as a
                    // wrapped error.
                    val context = (pathPlugin as io.flutter.plugins.pathprovider.a_2).a_5
                    val filesDir = context.filesDir
                    wrapped.add(0, (filesDir ?: File(ContextCompat.getDataDir(context), "files")).path)
                } catch (t: Throwable) {
                    wrapped = Messages.wrapError(t)
                }
                response.reply(wrapped)
            }
        }


    }

    override fun onChanged(o: Any?) {
        (target as Callback1).invoke(o)
    }
}
