package app.recentfiles

import android.content.Context
import android.os.Environment
import database.DbStore
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import scan.ScanCallback
import java.io.File
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Home's own storage walk, search, rename and delete over the one file-list state: the lists are the
 * recovered FileListManager's (its FileListReloader reloads them from DbStore; its recent/favorite tasks
 * read them), and a scan also runs FileListManager's MediaStore scan (DocScanTask).
 * The documents found on storage and their recent / favorite marks (kept by DbStore).
 * Types (mimeType): 5 PDF, 1 Word, 3 Excel, 2 PPT, 4 TXT. List types: 0 all, 1 recent, 2 favorite.
 * Sort modes as FileInfoComparator: 11/12 date up/down, 21/22 name up/down, 31/32 size up/down,
 * 101 recent first, 102 favorite first.
 */
class RecentFileManager(@JvmField val context: Context) {
    val manager: FileListManager get() = FileListManager.getInstance(context)
    val fileList: MutableList<R3DocxFileInfo> get() = manager.fileList
    val recentFiles: ArrayList<R3DocxFileInfo> get() = manager.recentFiles
    val favoriteFiles: ArrayList<R3DocxFileInfo> get() = manager.favoriteFiles
    val excludedPaths: HashSet<String> get() = manager.excludedPaths
    /** Every document found (the home screen's empty-tips check reads it). */
    val files: MutableList<R3DocxFileInfo> get() = fileList
    private val executor = Executors.newSingleThreadExecutor()

    @Volatile
    var cancelled = false
    @Volatile
    var scanning = false

    interface FileListCallback {
        fun onFilesLoaded(list: ArrayList<R3DocxFileInfo?>?)
        fun onRefreshStarted()
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: RecentFileManager? = null

        @JvmField
        val processedPaths = FileListManager.processedPaths

        const val PREFS = "home_files"

        private val WORD = setOf("doc", "docx")
        private val EXCEL = setOf("xls", "xlsx")
        private val PPT = setOf("ppt", "pptx")

        @JvmStatic
        fun getInstance(context: Context): RecentFileManager {
            if (instance?.context !== context.applicationContext) {
                synchronized(RecentFileManager::class.java) {
                    if (instance?.context !== context.applicationContext) instance = RecentFileManager(context.applicationContext)
                }
            }
            return instance!!
        }

        /** Document type of a file name, 0 when it is no document. */
        @JvmStatic
        fun mimeTypeOf(name: String): Int {
            val ext = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
            return when {
                ext == "pdf" -> 5
                ext in WORD -> 1
                ext in EXCEL -> 3
                ext in PPT -> 2
                ext == "txt" -> 4
                else -> 0
            }
        }
    }

    /** The order SortDialog keeps in AppConfig. */
    var sortMode: Int
        get() = AppConfig.getInstance(context).sortType
        set(v) {
            AppConfig.getInstance(context).sortType = v
            AppConfig.getInstance(context).saveConfig(context)
        }

    /** Scans storage on a worker thread, then tells the callback. */
    fun scanFiles(callback: ScanCallback?, showFragment: Boolean, clearCache: Boolean) {
        cancelled = false
        executor.execute {
            scanNow(clearCache)
            callback?.onScanFinished()
            // then the recovered MediaStore scan (DocScanTask) over the same lists
            manager.scanFiles(null, false, true)
        }
    }

    private val scanLock = Any()

    /** Walks the external storage for documents, stores them and reloads the lists. */
    fun scanNow(clearCache: Boolean) = synchronized(scanLock) {
        scanning = true
        try {
            val found = ArrayList<R3DocxFileInfo>()
            walk(Environment.getExternalStorageDirectory(), found, 0)
            if (cancelled) return@synchronized
            DbStore.getInstance().insertFiles(context, found)
            val onDisk = found.map { it.filePath }.toHashSet()
            val gone = DbStore.getInstance().queryAllFiles(context).filter { it.filePath !in onDisk && !File(it.filePath).exists() }
            if (gone.isNotEmpty()) DbStore.getInstance().deleteFiles(context, gone)
            if (clearCache) processedPaths.clear()
            reload()
        } finally {
            AppConfig.getInstance(context).hasScanDisk = true
            scanning = false
        }
    }

    private fun walk(dir: File?, out: ArrayList<R3DocxFileInfo>, depth: Int) {
        val children = dir?.listFiles() ?: return
        for (f in children) {
            if (cancelled) return
            if (f.name.startsWith(".")) continue
            if (f.isDirectory) {
                if (depth < 12 && !(depth == 0 && f.name == "Android")) walk(f, out, depth + 1)
            } else {
                val mime = mimeTypeOf(f.name)
                if (mime != 0 && f.length() > 0) {
                    out.add(R3DocxFileInfo().apply {
                        filePath = f.absolutePath
                        fileName = f.name
                        fileSize = f.length()
                        createDate = f.lastModified()
                        modifyDate = f.lastModified()
                        mimeType = mime
                    })
                }
            }
        }
    }

    /** Reloads the lists from the store (FileListReloader), the recent marks into recentFiles. */
    @Synchronized
    fun reload() {
        FileListReloader(manager, null).run()
        val recent = synchronized(fileList) { fileList.filter { it.isRecent } }
        synchronized(recentFiles) {
            recentFiles.clear()
            recentFiles.addAll(recent)
            FileListManager.sortByOrder(101, recentFiles)
        }
    }

    /**
     * Files of one type tab (0 = every type) and list type; recent and favorite lists keep their
     * own order, the all list follows the sort mode. A non-empty query keeps names that contain it.
     */
    @Synchronized
    fun getFiles(fileType: Int, listType: Int, query: String?): ArrayList<R3DocxFileInfo> {
        val source = when (listType) {
            // RecentFileUpdater (an opened file) marks it in fileList and drops it from recentFiles
            1 -> synchronized(fileList) { ArrayList(fileList.filter { it.isRecent }) }.also { FileListManager.sortByOrder(101, it) }
            2 -> ArrayList(favoriteFiles)
            else -> synchronized(fileList) { ArrayList(fileList) }
        }
        return ArrayList(source.filter {
            (fileType == 0 || it.mimeType == fileType) &&
                (query.isNullOrEmpty() || (it.fileName ?: "").contains(query, ignoreCase = true))
        })
    }

    /** Search by name: an empty query finds nothing. */
    fun search(query: String?, fileType: Int): ArrayList<R3DocxFileInfo> {
        if (query.isNullOrBlank()) return ArrayList()
        return getFiles(fileType, 0, query.trim())
    }

    @Synchronized
    fun setSort(mode: Int) {
        sortMode = mode
        synchronized(fileList) { FileListManager.sortByOrder(mode, fileList) }
    }

    /** Records that the file was opened: it goes to the top of Recent. */
    @Synchronized
    fun markRecent(info: R3DocxFileInfo) {
        info.isRecent = true
        info.recentData = System.currentTimeMillis()
        FileRecordSaver(context, info).run()
        recentFiles.remove(info)
        recentFiles.add(0, info)
    }

    /** Takes the file off the Recent list; the file itself stays. */
    @Synchronized
    fun removeRecent(info: R3DocxFileInfo) {
        info.isRecent = false
        info.recentData = 0L
        FileRecordSaver(context, info).run()
        recentFiles.remove(info)
    }

    /**
     * Renames the file on disk, keeping its extension; false when the name is blank, holds a path
     * separator, or a file of that name exists, or the disk refuses.
     */
    @Synchronized
    fun rename(info: R3DocxFileInfo, newBaseName: String): Boolean {
        val name = newBaseName.trim()
        if (name.isEmpty() || name.contains('/')) return false
        val old = File(info.filePath)
        val ext = old.name.substringAfterLast('.', "")
        val target = File(old.parentFile, if (ext.isEmpty()) name else "$name.$ext")
        if (target.exists() || !old.renameTo(target)) return false
        processedPaths.remove(old.absolutePath.lowercase(Locale.ROOT))
        info.filePath = target.absolutePath
        info.fileName = target.name
        DbStore.updateFileInfo(context, info)
        return true
    }

    /** Stores the changed record of a file (a rename done elsewhere: the search screen's rename callback). */
    fun updateFileInfo(info: R3DocxFileInfo) = DbStore.updateFileInfo(context, info)

    /** Deletes the files from disk and from every list; returns how many went. */
    @Synchronized
    fun delete(files: List<R3DocxFileInfo>): Int {
        val gone = ArrayList<R3DocxFileInfo>()
        for (f in files) {
            val file = File(f.filePath)
            if (!file.exists() || file.delete()) gone.add(f)
        }
        DbStore.getInstance().deleteFiles(context, gone)
        fileList.removeAll(gone)
        recentFiles.removeAll(gone)
        favoriteFiles.removeAll(gone)
        return gone.size
    }
}
