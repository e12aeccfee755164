/*
 * Single adapter for several callback interfaces: each override casts target to the one type it
 * needs, so an instance works only for the callbacks that match the object it was built with, and
 * a mismatch throws ClassCastException. kind is read only by onMessage, where 5 serves a
 * put-if-absent request and any other value answers with the external files path;
 * PathProviderBridge registers it with kind 7 for the getExternalStoragePath channel.
 */
package com.lorretec.wpslib.viewer

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.Observer
import toast.ToastUtils
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.lib.flutter.encrypt.NativeAppGlobalApi
import deferred.Deferred
import deferred.ListenerConfig
import encoding.Encoding
import functions.Callback1
import io.flutter.plugins.pathprovider.Messages
import listeners.BooleanCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BasicMessageChannel.Reply
import nativecomponent.NativeComponent
import nativecomponent.NativeComponentProxy
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import persistence.EventStore
import persistence.SQLiteEventStore
import reports.ReportCoordinator
import reports.SessionReport
import synchronization.SynchronizationGuard
import app.util2.AppUtils
import java.io.File

class ViewerCallback(
    private val target: Any,
    private val kind: Int
) : BooleanCallback, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred.DeferredHandler,
    Continuation<Any?, Any?>, BasicMessageChannel.MessageHandler<Any?>, Observer<Any?> {

    override fun applyVisibility(visible: Boolean) {
        val host = target as BaseWPSBrowserActivity
        // Reading the static field makes sure the activity class is initialised
        val firstPage = BaseWPSBrowserActivity.FIRST_PAGE
        // Passes the flag straight to setPage on the WPS browser activity.
        host.setPage(visible)
    }

    override fun apply(input: Any?): Any? {
        val store = target as SQLiteEventStore
        val cursor = input as Cursor
        // Reading the static field makes sure the store class is initialised
        val encoding: Encoding = SQLiteEventStore.ENCODING
        // Each row gives a count in column 0 and a log source in column 1, recorded as dropped
        // with reason MESSAGE_TOO_OLD; the function returns null after the last row.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
        }
        return null
    }

    override fun onCrashDataReady(provider: ListenerConfig) {
        val proxy = target as NativeComponentProxy
        Log.isLoggable("FirebaseCrashlytics", 3)
        val component = provider.get() as NativeComponent
        // The component taken from the provider becomes the proxy's available component.
        proxy.availableComponent.set(component)
    }

    override fun fetchData(): Any? {
        // Returns whatever cleanUp on the event store returns.
        return (target as EventStore).cleanUp()
    }

    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        val missingPath: String? = null
        val source = target
        when (kind) {
            5 -> {
                val api = source as NativeAppGlobalApi
                // Reading the companion makes sure the API class is initialised
                val companion = NativeAppGlobalApi.Companion
                // The message must be a list with the key at index 0 and the value at index 1; a
                // shorter list or a non-string entry throws before the try, so no reply is sent.
                val list = message as List<*>
                val keyArg = list[0]
                val key = keyArg as String
                val valueArg = list[1]
                val value = valueArg as String
                var result: List<Any?>
                try {
                    api.putStringIfAbsent(key, value)
                    // Success replies with a one-element list holding null; any throwable from
                    // putStringIfAbsent is turned into an error reply instead.
                    result = AppUtils.singletonListOf(null)
                } catch (e: Throwable) {
                    result = ToastUtils.wrapError(e)
                }
                reply.reply(result)
                return
            }
            else -> {
                val pathApi = source as Messages.a_2
                var list = ArrayList<Any?>()
                try {
                    // getExternalFilesDir(null) returns null when external storage is unavailable,
                    // and then the reply list holds null in place of a path.
                    val externalFilesDir: File? = (pathApi as io.flutter.plugins.pathprovider.a_2).a_5.getExternalFilesDir(null)
                    list.add(0, externalFilesDir?.absolutePath ?: missingPath)
                } catch (e: Throwable) {
                    // An exception replaces the whole list with the wrapped error.
                    list = Messages.wrapError(e)
                }
                reply.reply(list)
                return
            }
        }
    }

    override fun onChanged(value: Any?) {
        val callback = target as Callback1
        // Reading the companion makes sure the activity class is initialised
        val companion = R3Img2PDFChooseActivity.ActivityLauncher
        // Forwards the observed value unchanged to the callback.
        callback.invoke(value)
    }

    override fun then(task: Task<Any?>): Any? {
        target as ReportCoordinator
        val sent: Boolean
        // Returns true whenever the task succeeded, whether or not the report file could be
        // deleted, and false when the task failed.
        if (task!!.isSuccessful) {
            val report = task.result as SessionReport
            report.getSessionId()
            Log.isLoggable("FirebaseCrashlytics", 3)
            val file = report.getReportFile()
            if (file.delete()) {
                file.path
                Log.isLoggable("FirebaseCrashlytics", 3)
            } else {
                file.path
            }
            sent = true
        } else {
            task.exception
            sent = false
        }
        return sent
    }
}
