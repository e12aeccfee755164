/*
 * Wraps a SideUpgradeChecker as a DbStore; its onResume, onPause and onStop overrides do nothing.
 */
package com.zaldadex.upgradelib

import dbstore.DbStore

class UpgradeCheckerAdapter constructor(@JvmField val mine: SideUpgradeChecker) : DbStore() {
    override fun onResume() {
    }
    override fun onPause() {
    }
    override fun onStop() {
    }
}
