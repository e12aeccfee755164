/*
 * Marks a file as recently opened and starts the viewer for it. It hides the loading dialog, posts
 * a RecentFileUpdater to the primary event bus when the fragment has a file manager, and refreshes
 * the list item when the fragment shows filter type 1 outside search mode. It then logs an event
 * tagged with the tab position and opens the file according to the activity type.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import androidx.fragment.app.FragmentActivity
import app.filebrowser.BaseActivity
import app.crypto.StringDecoder
import event.EventBus
import app.log.Logger2 as Logger
import app.recentfiles.RecentFileUpdater
import app.share.FileOpener
import app.util2.AppUtils
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/** Records the file as recently opened and hands it to the viewer. */
class RecentFileOpenRunnable(
    private val fragment: PRTFileListFragment,
    private val fileInfo: R3DocxFileInfo,
    requestCode: Int,
    private val activity: FragmentActivity,
    private val password: String?
) : Runnable {
    override fun run() {
        fragment.dismissLoadingDialog()

        fragment.fileManager?.let { fileManager ->
            EventBus.primary().post(
                RecentFileUpdater(
                    fileManager,
                    this.fileInfo,
                    true
                )
            )
        }
        // Debug logging
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        this.fileInfo.isRecent
        StringDecoder.decode("", "")
        this.fileInfo.recentData
        Logger.log()
        // In search mode the item is not updated in place, even when filterType is 1.
        if (fragment.filterType == 1 && !fragment.isSearchMode) {
            fragment.updateRecentItem(this.fileInfo, true)
        }
        AppUtils.logIndexedEventWithBase(
            this.activity,
            StringDecoder.decode("", ""),
            fragment.tabPosition
        )
        // The BaseActivity and R3MainActivity checks are independent, so an activity matching both
        // gets the FileOpener call with the password and also launchViewerActivity.
        if (this.activity is BaseActivity) {
            FileOpener.openFile(
                this.activity,
                this.fileInfo,
                true,
                this.password
            )
        }
        if (this.activity is R3MainActivity) {
            this.activity.launchViewerActivity(
                this.fileInfo,
                fragment.tabPosition,
                fragment.filterType,
                2
            )
        }
    }
}
