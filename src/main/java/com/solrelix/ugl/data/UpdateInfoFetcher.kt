/*
 * On the IO dispatcher, checks whether the address built for a version answers HTTP 200. If it
 * does, it returns an UpdateInfo that holds only that version code, without reading the response
 * body. A missing config, any other status or any exception gives null.
 */
package com.solrelix.ugl.data

import android.content.Context
import com.zaldadex.upgradelib.UpgradeLib
import com.zaldadex.upgradelib.data.UpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** Reads a version's update description from the upgrade library's address (base URL, file prefix, version). */
object UpdateInfoFetcher {
    suspend fun fetch(context: Context, version: String): UpdateInfo? = withContext(Dispatchers.IO) {
        val config = UpgradeLib.getInstance().config ?: return@withContext null
        try {
            val connection = URL(config.baseUrl + config.filePrefix + version).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode == HttpURLConnection.HTTP_OK) UpdateInfo(versionCode = version) else null
            } finally {
                // Disconnects whether the status check returns or throws.
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }
}
