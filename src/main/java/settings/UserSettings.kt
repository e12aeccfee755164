package settings

import android.content.Context
import toast.ToastUtils

/** Whether this user gets ads: not paid, so yes. */
class UserSettings private constructor(private val context: Context) {
    val canShowAd: Boolean
        get() = !ToastUtils.isAdFree(context)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): UserSettings = UserSettings(context.applicationContext)
    }
}
