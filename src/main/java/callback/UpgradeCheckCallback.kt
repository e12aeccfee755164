package callback

/** The update check's answer: whether an update is there. */
interface UpgradeCheckCallback {
    fun onResult(upgrade: Boolean)
}
