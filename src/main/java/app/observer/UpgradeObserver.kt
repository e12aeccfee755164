package app.observer

import upgrade.UpgradeDialogCallback

/** The application's watcher of update dialogs (none is set unless the application gives one). */
interface UpgradeObserver {
    fun onShow(dialog: UpgradeDialogCallback)
    fun onUpdate(dialog: UpgradeDialogCallback)
    fun onCancel()
    fun onDismiss()
}
