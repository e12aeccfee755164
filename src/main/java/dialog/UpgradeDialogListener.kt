package dialog

/** The update dialog's listener under the name the update-notification side uses. */
typealias UpgradeDialogListener = upgrade.UpgradeDialogListener
