/*
 * Looks up the NotificationManager once when constructed and posts through it; notifying with an
 * id already showing replaces that notification.
 */
package app.callbacks

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/** The system notification service for the app's notifications. */
class NotificationHelper(context: Context) {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun notify(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
    }
}
