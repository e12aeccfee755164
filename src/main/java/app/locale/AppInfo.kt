/*
 * Each lookup asks PackageManager for this app's own package and turns a missing package into a
 * fallback: -1 for the code and an empty string for the text.
 */
package app.locale

import android.content.Context
import android.content.pm.PackageManager
import android.view.Window

/** The installed app's version, and the navigation-bar colour of a window. */
object AppInfo {
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            // The long code is cut to an Int, so values beyond Int range lose their high bits.
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    /** "name (code)" of the installed version. */
    @JvmStatic
    fun getAppInfo(context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            info.versionName + " (" + info.longVersionCode + ")"
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun setNavigationBarColor(window: Window?, color: Int) {
        window?.navigationBarColor = color
    }
}
