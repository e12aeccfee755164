package activity

import android.content.Context

/** The upgrade library's notifier: shows and takes back the update notification. */
interface ActivityListener {
    fun showNotification(context: Context)
    fun cancelNotification(context: Context)
}
