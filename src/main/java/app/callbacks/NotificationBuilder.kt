/*
 * Holds notification fields in mutable properties; build() copies them into a
 * NotificationCompat.Builder and returns the platform Notification. The icon, defaults and flags
 * live on a raw Notification that callers write directly, and build() reads them from there. Style
 * and full-screen intent are applied only when set.
 */
package app.callbacks

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

/** Gathers a notification's parts, then builds it through NotificationCompat. */
class NotificationBuilder(val context: Context, var channelId: String?) {
    @JvmField val notification = Notification()
    var color: Int = 0
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var priority: Int = 0
    var visibility: Int = 0
    var style: NotificationStyle? = null
    var contentIntent: PendingIntent? = null
    var fullScreenIntent: PendingIntent? = null
    var contentView: RemoteViews? = null
    var bigContentView: RemoteViews? = null
    var headsUpContentView: RemoteViews? = null

    fun setFlag(flag: Int, on: Boolean) {
        // Sets or clears the given bits, e.g. flags 0x12 with flag 0x2 turned off gives 0x10.
        notification.flags = if (on) notification.flags or flag else notification.flags and flag.inv()
    }

    fun build(): Notification {
        // A null channel id is passed on as an empty string.
        val builder = NotificationCompat.Builder(context, channelId ?: "")
            .setSmallIcon(notification.icon)
            .setColor(color)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setPriority(priority)
            .setVisibility(visibility)
            .setDefaults(notification.defaults)
            .setContentIntent(contentIntent)
            .setCustomContentView(contentView)
            .setCustomBigContentView(bigContentView)
            .setCustomHeadsUpContentView(headsUpContentView)
        style?.let { builder.setStyle(it.toCompat()) }
        fullScreenIntent?.let { builder.setFullScreenIntent(it, true) }
        val built = builder.build()
        // OR keeps the flags the compat builder already set and adds those set through setFlag.
        built.flags = built.flags or notification.flags
        return built
    }

    companion object {
        private const val MAX_LENGTH = 5 * 1024

        /**
         * Text longer than 5120 characters is cut to its first 5120; shorter or null text is
         * returned as it is.
         */
        @JvmStatic
        fun limitLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_LENGTH) text.subSequence(0, MAX_LENGTH) else text
    }
}
