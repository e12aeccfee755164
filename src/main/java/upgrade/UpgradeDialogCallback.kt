package upgrade

/** What the update dialog tells the upgrade library about itself. */
interface UpgradeDialogCallback {
    fun getState(): String
    fun getType(): Int
    fun getChannelName(): String
}
