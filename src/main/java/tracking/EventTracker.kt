/*
 * Forwards event calls to the Analytics singleton, ignoring the Context argument in every method,
 * and passes decode straight to StringDecoder.
 */
package tracking

import android.content.Context
import analytics.Analytics
import app.crypto.StringDecoder

/** Event helpers (logged locally through analytics.Analytics); decode is the hidden-string pass-through merged here. */
object EventTracker {
    @JvmStatic
    fun decode(text: String, key: String): String = StringDecoder.decode(text, key)

    @JvmStatic
    fun logEvent(context: Context?, name: String) = Analytics.getInstance().logEvent(name)

    @JvmStatic
    fun logEvent(context: Context?, name: String, value: String) = Analytics.getInstance().logEvent(name, value)

    @JvmStatic
    fun logScreenView(context: Context?, name: String) = Analytics.getInstance().logEvent(name)

    /**
     * The index is appended to the name as text, so name "tab" with index 2 logs the single event
     * "tab2".
     */
    @JvmStatic
    fun logIndexedEvent(context: Context?, name: String, index: Int) = Analytics.getInstance().logEvent(name + index)
}
