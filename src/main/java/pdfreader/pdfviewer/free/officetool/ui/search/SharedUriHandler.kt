package pdfreader.pdfviewer.free.officetool.ui.search

import android.content.Intent
import android.net.Uri

/**
 * Hands a shared or opened URI to the home screen's file manager, which copies or resolves it (UriFileResolver)
 * into the file list. Until app/recentfiles/FileListManager.kt (openFromUri) is in the build, the request waits here.
 */
object SharedUriHandler {
    var pendingUri: Uri? = null
    var pendingIntent: Intent? = null
    var pendingFrom = 0

    @JvmStatic
    fun handle(uri: Uri, intent: Intent?, from: Int) {
        pendingUri = uri
        pendingIntent = intent
        pendingFrom = from
    }
}
