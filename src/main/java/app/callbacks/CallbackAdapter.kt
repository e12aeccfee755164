package app.callbacks

import android.database.Cursor
import android.os.Bundle
import androidx.activity.result.b_2
import androidx.lifecycle.p_2
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.lib.flutter.encrypt.NativeAppGlobalApi
import compat.ContextDirs
import dispatch.Dispatcher
import eventstore.SqliteEventStore
import functions.Action
import functions.Callback1
import io.flutter.plugins.pathprovider.Messages
import java.io.File
import messaging.MessageChannel
import messaging.Reply
import notify.AllCallback
import pdfreader.pdfviewer.free.officetool.a.bm.Img2PdfProcessBanner
import pdfreader.pdfviewer.free.officetool.general.base.BaseFullAd
import pdfreader.pdfviewer.free.officetool.ui.convert.R3ImgPreviewActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog
import pigeon.PigeonErrors
import relay.BundleRelay
import scheduling.Uploader
import app.crypto.StringDecoder
import sync.Guard

class CallbackAdapter(val target: Any?, val type: Int) : Guard.Result<Any?>, SqliteEventStore.Function<Cursor, Any?>,
    AllCallback, MessageChannel.MessageHandler<Any?>, MessageChannel.ReplyHandler<Any?>, Dispatcher.Listener,
    p_2<Any?>, b_2<Any?>, DeleteConfirmDialog.DeleteListener {

    override fun onResult(success: Boolean) {
        BaseFullAd.notifyShowResult(target as BaseFullAd, success)
    }

    override fun apply(o: Cursor): Any? {
        val eventStore = target as SqliteEventStore
        val cursor = o

        while (cursor.moveToNext()) {
            val droppedCount = cursor.getInt(0)
            val logSource = cursor.getString(1)
            eventStore.recordLogEventDropped(droppedCount, LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource)
        }

        return null
    }

    override fun b(o: Any?) {
        val previewActivity = target as R3ImgPreviewActivity
        val banner = Img2PdfProcessBanner.getInstance()
        banner.loadBanner(previewActivity, previewActivity.adBottomLayout, StringDecoder.decode("", ""))
    }

    override fun onInvoke(o: Any?) {
        val action = target as Action
        action.invoke()
    }

    override fun delete() {
        val deleteListener = target as DeleteConfirmDialog.DeleteListener?
        deleteListener?.delete()
    }

    override fun onSaveState(bundle: Bundle?) {
        (target as BundleRelay).delegate.onSaveState(bundle)
    }

    override fun onRelease(): Any? {
        (target as Uploader).store.reset()

        return null
    }

    override fun onRequest(msg: Any?, response: Reply<Any?>) {
        when (type) {
            5 -> {
                val api = target as NativeAppGlobalApi
                val args = msg as List<Any?>
                val keyArg = args[0] as String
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
                    val context = (pathPlugin as io.flutter.plugins.pathprovider.a_2).a_5
                    val filesDir = context.filesDir
                    wrapped.add(0, (filesDir ?: File(ContextDirs.dataDir(context), "files")).path)
                } catch (t: Throwable) {
                    wrapped = Messages.a(t)
                }
                response.reply(wrapped)
            }
        }


    }

    override fun h(o: Any?) {
        (target as Callback1).invoke(o)
    }
}
