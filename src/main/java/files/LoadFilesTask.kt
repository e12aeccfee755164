package files

import app.recentfiles.FileListManager
import app.recentfiles.RecentFileManager
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import tasks.HandlerTask

/** Off the main thread: the type tab's documents from the manager, handed to [callback] (MainHandler message 1002). */
class LoadFilesTask(private val manager: FileListManager, private val callback: HandlerTask, private val tab: Int) :
    Runnable {
    override fun run() {
        callback.onFilesLoaded(tab, RecentFileManager.getInstance(manager.context).getFiles(R3MainActivity.fileCtiaTypes[tab], 0, null))
    }
}
