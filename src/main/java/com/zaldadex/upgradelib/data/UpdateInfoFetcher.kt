package com.zaldadex.upgradelib.data

import android.content.Context

/** Whether the upgrade library's address has an update description for the version. */
object UpdateInfoFetcher {
    suspend fun fetch(context: Context, version: String): Boolean =
        com.solrelix.ugl.data.UpdateInfoFetcher.fetch(context, version) != null
}
