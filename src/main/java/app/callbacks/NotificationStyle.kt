package app.callbacks

import androidx.core.app.NotificationCompat

/** A notification's expanded style, tied to the builder that uses it. */
abstract class NotificationStyle {
    private var builder: NotificationBuilder? = null

    fun setBuilder(builder: NotificationBuilder) {
        this.builder = builder
    }

    abstract fun toCompat(): NotificationCompat.Style
}
