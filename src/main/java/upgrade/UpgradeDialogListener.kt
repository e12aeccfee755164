package upgrade

/** The update dialog's events for the screen that asked for it. */
interface UpgradeDialogListener {
    fun onShow()
    fun onUpdate()
    fun onCancel()
    fun onDismiss()
}
