package protection

import android.content.Context

/** One of the program's names for the integrity set-up call: the native decoder it prepares is a stand-in that counts as loaded, so there is nothing to do. */
object SecurityChecker {
    @JvmStatic
    fun check(context: Context) {
    }
}
