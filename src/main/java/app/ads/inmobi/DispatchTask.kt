/*
 * Runs one of three jobs chosen by the type code, reading its four untyped arguments by position.
 * Type 0 starts the InMobi SDK for an activity. Type 1 hands an event to a transport backend and
 * reports the outcome to a callback. Any other type passes the arguments on to xd_2.b.
 */
package app.ads.inmobi

import android.app.Activity
import callback.ScheduleCallback
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.e5_2
import com.inmobi.media.xd_2
import com.inmobi.media.yd_2
import com.inmobi.sdk.InMobiSdk
import java.util.logging.Logger
import org.json.JSONObject
import scheduling.ScheduledEventTask
import scheduling.ScrollStateListener
import com.google.android.datatransport.runtime.EventInternal as ScanRunnable
import events.EventContext as TransportContext
import toast.ToastUtils

/**
 * Each argument slot is cast to a type fixed by the type code, so the caller must fill the slots
 * in the order that case expects.
 */
class DispatchTask(val type: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The !! casts throw on a null slot, and nothing in this case catches that, so it
                // leaves run.
                InMobiSdk.init(
                    (first as Activity?)!!.applicationContext,
                    (second as String?)!!,
                    (third as JSONObject?)!!,
                    InMobiInitializer.InitCallback(
                        (fourth as InitListener?)!!,
                        (first as Activity?)!!
                    )
                )
                // Debug logging is switched on only after init has been requested, and only when
                // the debug flag is set.
                if (ToastUtils.debugMode) {
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                }
            }

            1 -> {
                val scheduler = first as ScrollStateListener

                val transportContext = second as TransportContext
                val callback = third as ScheduleCallback

                val event = fourth as ScanRunnable
                val logger: Logger = ScrollStateListener.LOGGER

                try {
                    // The backend is looked up by the name the transport context carries, so an
                    // unregistered name leads to the null branch instead of a throw.
                    val backend = scheduler.backendRegistry.get(transportContext.getBackendName())
                    if (backend == null) {
                        val message = String.format(
                            "Transport backend '%s' is not registered", transportContext.getBackendName()
                        )
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The event is prepared by the backend first, and then stored inside the
                        // guard's critical section.
                        scheduler.guard.runCriticalSection(
                            ScheduledEventTask(
                                scheduler,
                                transportContext,
                                backend.prepareEvent(event)
                            )
                        )
                        // A null error tells the callback that scheduling succeeded; it is sent
                        // only after the critical section returns.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any failure from lookup, preparation or storing is logged and passed to the
                    // callback, not rethrown.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }

            else -> xd_2.b(
                first as com.inmobi.media.e_2,
                second as AdConfig,
                third as yd_2,
                fourth as e5_2
            )
        }
    }
}
