/*
 * Marks the activity's current fileInfo as recent, stamps it with the current time in milliseconds
 * and saves it through DbStore; a null fileInfo is skipped.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.pdf

import database.DbStore

class RecentMarkRunnable(val opener: OpenFileRunnable) : Runnable {
    override fun run() {
        val info = this.opener.callback.activity.fileInfo
        if (info != null) {
            info.isRecent = true
            this.opener.callback.activity.fileInfo!!.recentData = System.currentTimeMillis()
            DbStore.getInstance()
            DbStore.updateFileInfo(this.opener.callback.activity, this.opener.callback.activity.fileInfo)
        }
    }
}
