/*
 * Hands the builder a fresh NotificationCompat big-text style on each conversion.
 */
package app.callbacks

import androidx.core.app.NotificationCompat

/** The big-text expanded style. */
class BigTextStyle : NotificationStyle() {
    override fun toCompat(): NotificationCompat.Style = NotificationCompat.BigTextStyle()
}
