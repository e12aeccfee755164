/*
 * Holds one process-wide instance whose config carries a Provider; by default the provider builds
 * the app's UpgradeDialog and reports the upgrade library's config as notification info. Callers
 * reach it through getInstance, and ensureInitialized starts the upgrade library.
 */
package upgrade

import android.app.Activity
import android.app.Dialog
import com.solrelix.ugl.helper.UpgradeManager
import com.zaldadex.upgradelib.UpgradeLib
import com.zaldadex.upgradelib.data.UpdateInfo
import pdfreader.pdfviewer.free.officetool.ui.dialog.UpgradeDialog

/** The update-notification side's parts: the provider of its dialog and notification info. */
class AppComponents private constructor() {
    interface Provider {
        fun createUpgradeDialog(activity: Activity, upgradeManager: UpgradeManager, info: UpdateInfo, from: Int, listener: UpgradeDialogListener?): Dialog
        fun getNotificationInfo(): Any?
    }

    /**
     * provider is a mutable field, so a caller can swap out the default provider after
     * construction.
     */
    class Config(@JvmField var provider: Provider)

    /** The app's own update dialog; the upgrade library's settings stand for the notification's info. */
    private class DefaultProvider : Provider {
        override fun createUpgradeDialog(activity: Activity, upgradeManager: UpgradeManager, info: UpdateInfo, from: Int, listener: UpgradeDialogListener?): Dialog =
            UpgradeDialog(activity, upgradeManager, info, from, listener, null)

        override fun getNotificationInfo(): Any? = UpgradeLib.getInstance().config
    }

    @JvmField val config = Config(DefaultProvider())

    fun ensureInitialized() {
        UpgradeLib.getInstance().init()
    }

    companion object {
        /**
         * Created once with the companion, so every caller shares the same config and provider.
         */
        private val instance = AppComponents()

        @JvmStatic
        fun getInstance(): AppComponents = instance
    }
}
