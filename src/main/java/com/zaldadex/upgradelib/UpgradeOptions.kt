package com.zaldadex.upgradelib

/** Where an update dialog is asked from (the side panel or the main check). */
class UpgradeOptions(@JvmField val sidePanel: Boolean = false)
