/*
 * Runnable whose untyped fields are cast according to mode. In the non-zero branch, target is an
 * uploader, payload a request, status an attempt number and extra a completion Runnable. It runs a
 * ViewerCallback inside the uploader's critical section, then either processes the request when a
 * network is connected or queues a NetworkWaitTask in the same critical section. The zero branch
 * matches AdLoadErrorNotifier, with payload as the context and extra as the message.
 */
package ads.nativead

import android.content.Context
import android.net.ConnectivityManager
// the event store's cleanUp as a critical section is ViewerCallback's role (its other name here)
import com.lorretec.wpslib.viewer.ViewerCallback as CallbackAdapter
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import upload.NetworkWaitTask
import scheduling.Uploader as UpgradeWorker
import aderror.AdError
import app.util2.AppUtils
import events.EventContext as UpgradeRequest

// Mode 0 reports a banner ad error; any other mode runs an upload attempt.
class PangleTask(
    val target: Any,
    val payload: Any?,
    val status: Int,
    val extra: Any,
    val mode: Int,
) : Runnable {

    override fun run() {
        if (mode != 0) {
            val manager = target as UpgradeWorker
            val request = payload as UpgradeRequest
            val callback = extra as Runnable
            val callbackExceptions = manager.callbacks
            try {
                // A SynchronizationException from this call or from the deferral below is handled
                // by the catch.
                callbackExceptions.runCriticalSection(
                        CallbackAdapter(manager.config, 2)
                )
                val connectivityManager =
                        manager.context.getSystemService(Context.CONNECTIVITY_SERVICE) as
                                ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    manager.processRequest(request, status)
                } else {
                    // No network: defer the attempt until connectivity returns
                    callbackExceptions.runCriticalSection(NetworkWaitTask(manager, request, status))
                }
                // This return keeps the upload path out of the ad-error code below; finally still
                // runs first.
                return
            } catch (exception: SynchronizationException) {
                // Retries with the attempt raised by one, for example status 2 is rescheduled as
                // 3.
                manager.retry.schedule(request, status + 1)
                return
            } finally {
                // Runs after every exit from the upload branch, including an exception that
                // propagates.
                callback.run()
            }
        }
        val adapter = target as PangleAdAdapter
        val errorCode = status
        val context = payload as Context?
        val message = extra as String
        val adListener = adapter.adListener
        val adName = adapter.adName
        adListener?.onAdLoadFailed(
            context,
            AdError("$adName:onError, errorCode: $errorCode $message", 2)
        )
        AppUtils.getInstance()
        val logMessage = "$adName:onError, errorCode: $errorCode $message"
        AppUtils.logMessage(logMessage)
    }
}
