package callback

/** The answer of a check that waited on a permission or settings screen (AppUpdateManager.resultCallback). */
interface UpgradeResultCallback {
    fun onCheckResult(hasUpgrade: Boolean)
}
