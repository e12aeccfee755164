/*
 * Tracks the app's document records in memory, fills them from a media-store scan through
 * DocScanner and a disk walk through FasterFileUtil, saves them with DbStore, and maps incoming
 * content Uris to local files. One shared instance holds the lists, while the companion set
 * processedPaths keeps lowercased paths already listed so later scans and merges skip them.
 * scanFiles and refreshFiles can first run a FileListReloader, then call themselves again with
 * showFragment false; the scanning and refreshing flags stop runs from overlapping. openFromUri
 * resolves or copies a Uri on EventBus, and finishOpen logs the result from the failed and
 * loadDone flags.
 */
package app.recentfiles

import analytics.Analytics
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.docs.DocItem
import app.docs.DocScanTask
import app.docs.DocScanner
import app.docs.MediaScanListener
import app.log.Logger2
import app.prompt.PromptHelper
import app.prompt.RateConfig
import app.share.FileUtils
import app.share.ShareIntents
import app.util2.AppUtils
import state.ActivityStateChecker
import callbacks.CompletionCallback
import scan.ScanCallback
import app.crypto.StringDecoder
import database.DbHelper
import database.DbStore
import device.DeviceUtils
import listener.FileChangeListener
import pdfreader.pdfviewer.free.officetool.MainActivityRefreshTask
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ResumeHandler
import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import com.lorretec.pdfeditor.viewer.utils.FasterFileUtil
import pdfreader.pdfviewer.free.officetool.util.adapter.R3PrintAdapter
import event.EventBus
import toast.ToastUtils
import app.uri.CacheDirUtils
import app.uri.UriFileResolver
import java.io.File
import java.io.InputStream
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The context is used for every database, config, permission and content-resolver call;
 * getInstance always builds the shared instance from the application context.
 */
class FileListManager(@JvmField val context: Context) {
    /**
     * Passed to Logger2.debug at the start of scanFiles.
     */
    val logTag: String = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
    }

    // 文件列表容器
    @JvmField
    val recentFiles = ArrayList<R3DocxFileInfo>()
    /**
     * Main list of all known records. The executor thread, the scanner listener and EventBus tasks
     * all change it, so it is wrapped with synchronizedList; code that iterates it first copies it
     * into a new ArrayList.
     */
    @JvmField
    val fileList: MutableList<R3DocxFileInfo> = Collections.synchronizedList(ArrayList())
    /**
     * Newest favorite first, because setFavorite inserts at index 0; updateFileInfoInstance swaps
     * entries in place so positions stay the same.
     */
    @JvmField
    val favoriteFiles = ArrayList<R3DocxFileInfo>()

    // Uri 与本地路径的映射关系
    val uriToPath = ConcurrentHashMap<String, String>()

    // 排除路径
    @JvmField
    val excludedPaths = HashSet<String>()

    /**
     * Record most recently added by openFromUri through addToFileList when its path was new; the
     * scanner listener clears it when the same path is scanned (ignoring case), and onScanComplete
     * always clears it.
     */
    var currentFile: R3DocxFileInfo? = null
    /**
     * One worker thread with an unbounded queue, so FileListReloader tasks and refresh runnables
     * run strictly one after another in submit order and queue up instead of being refused.
     */
    private val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(), ThreadPoolExecutor.CallerRunsPolicy())
    /**
     * Set while a scanFiles run is in progress and cleared in onScanComplete or by
     * setScanCancelled(true); a second scanFiles call returns at once while it is true.
     */
    var scanning = false
    /**
     * The same guard for refreshFiles, cleared at the end of the refresh runnable, in its catch
     * block, or by cancellation.
     */
    var refreshing = false
    /**
     * Written only by setScanCancelled, which also copies it into DocScanner; the refresh loop and
     * onScanComplete read it to drop their results.
     */
    var cancelled = false
    /**
     * Only read in onScanComplete, where true skips the first-run transition wait.
     */
    var suspended = false
    /**
     * Set by setFavorite during a scan; after addFiles or addScannedFiles re-sort the list, the
     * equal entry is swapped for this instance, then it is cleared.
     */
    var pendingReplace: R3DocxFileInfo? = null
    var scanCallback: ScanCallback? = null
    var refreshCallback: ScanCallback? = null

    /**
     * Gates refresh notifications; onScanComplete sets it false while it sleeps through the
     * first-run transition and back to true after the scan callback.
     */
    var uiVisible = true
    /**
     * Time spent in the FileListReloader step of scanFiles; onScanComplete adds it to its own
     * elapsed time for recordScanStats.
     */
    var scanDuration = 0L
    /**
     * True when openFromUri put off handling until the media scan or could not open the Uri
     * stream; read by finishOpen and by onScanComplete.
     */
    private var failed = false
    /**
     * True only when openFromUri put off handling because the media scan had not finished.
     */
    private var loadDone = false
    private var notified = false

    companion object {
        /**
         * Volatile so the double-checked lock in getInstance sees a fully built instance from any
         * thread.
         */
        @Volatile
        @JvmStatic
        var instance: FileListManager? = null

        /**
         * Lowercased (default locale) paths already placed in a list; shared by every scan path
         * and cleared only in onScanComplete just before the list is reloaded from the database.
         */
        @JvmField
        val processedPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads that both saw null from each building one.
         */
        @JvmStatic
        fun getInstance(context: Context): FileListManager {
            if (instance == null) {
                synchronized(FileListManager::class.java) {
                    if (instance == null) {
                        instance = FileListManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }


        /**
         * The first matching FileUtils check picks the type code (text 5, word 3, spreadsheet 2,
         * presentation 1, pdf 4). Code 0 returns null with no database write; otherwise the record
         * is marked recent and not favorite, gets both dates from lastModified and a recent time
         * of now, is inserted through DbStore, and the built object itself is returned.
         */
        fun createFileInfo(context: Context, file: File): R3DocxFileInfo? {
            var mimeType: Int
            if (FileUtils.isTextFile(file.absolutePath)) {
                mimeType = 5
            } else if (FileUtils.isWordFile(file.absolutePath)) {
                mimeType = 3
            } else if (FileUtils.isSpreadsheetFile(file.absolutePath)) {
                mimeType = 2
            } else if (FileUtils.isPresentationFile(file.absolutePath)) {
                mimeType = 1
            } else if (FileUtils.isPdfFile(file.absolutePath)) {
                mimeType = 4
            } else {
                mimeType = 0
            }
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            file.toString()
            Logger2.trace()

            if (mimeType != 0) {
                val fileInfo = R3DocxFileInfo()
                fileInfo.fileName = file.name
                fileInfo.filePath = file.absolutePath
                fileInfo.setFileSize(file.length())
                fileInfo.setCreateDate(file.lastModified())
                fileInfo.setModifyDate(file.lastModified())
                fileInfo.setFavorite(false)
                fileInfo.setRecent(true)
                fileInfo.setRecentData(System.currentTimeMillis())
                fileInfo.setMimeType(mimeType)

                DbStore.getInstance().insertFile(context, fileInfo)
                return fileInfo
            }
            return null
        }


        /**
         * Null records and empty paths are ignored; the path is lowercased so lookups ignore case,
         * matching the other checks against processedPaths.
         */
        fun markProcessed(fileInfo: R3DocxFileInfo?) {
            if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
                processedPaths.add(fileInfo.getFilePath().lowercase(Locale.getDefault()))
            }
        }

        /**
         * Returns whether shareFile succeeded. The rating scene is stored and saved only when
         * allRateScene does not yet hold the key, so repeat opens do not rewrite the config.
         */
        fun openAndRecord(activity: FragmentActivity, fileInfo: R3DocxFileInfo): Boolean {
            val opened = ShareIntents.shareFile(activity, fileInfo);
            val rateConfig = RateConfig.getInstance(activity)
            val allRateScene = rateConfig.allRateScene
            val ratingKey = PromptHelper.ratingKey
            if (!allRateScene.contains(ratingKey)) {
                RateConfig.getInstance(activity).setCurScene(ratingKey);
                RateConfig.getInstance(activity).saveConfig(activity);
            }
            return opened
        }


        /**
         * Runs on EventBus with its own DbHelper, writing only the damage flag into the row picked
         * by a where clause that ends with the record id. Any exception is printed and dropped,
         * and the helper and database are closed in finally either way.
         */
        @JvmStatic
        fun updateDamageFlag(context: Context, fileInfo: R3DocxFileInfo) {
            EventBus.getInstance().execute(Runnable {
                DbStore.getInstance()
                var db: SQLiteDatabase? = null
                var dbHelper: SQLiteOpenHelper? = null

                try {
                    dbHelper = DbHelper(context)
                    db = dbHelper.writableDatabase
                    val values = ContentValues()
                    values.put(StringDecoder.decode("", ""), fileInfo.isDamage)
                    db.update(
                        StringDecoder.decode("", ""),
                        values,
                        StringDecoder.decode("", "") + fileInfo.getId(), null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    dbHelper?.close()
                    if (db != null && db.isOpen) {
                        db.close()
                    }
                }

                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                fileInfo.isDamage

                Logger2.trace()
            })
        }

        /**
         * A null or empty path shows the failure toast and returns. Ad suppression is switched on
         * before the system print dialog opens. A missing PrintManager does nothing, and any
         * Throwable is printed and shown as a short toast (duration 0 is Toast.LENGTH_SHORT).
         */
        @JvmStatic
        fun printDocument(context: Context, path: String?, documentName: String?) {
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showToast(context, R.layout.failed_toast_r3_layout, context.getString(R.string.fail_print))
                return
            }

            try {
                BackOpenAdLifeCycle.setSuppressAd(true)
                val printManager = context.getSystemService(StringDecoder.decode("", "")) as PrintManager?
                if (printManager != null) {
                    val printEvent = StringDecoder.decode("", "")
                    AppUtils.logEvent(context, printEvent)
                    val builder = PrintAttributes.Builder()
                    builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    val printAdapter = R3PrintAdapter(path, documentName)
                    printManager.print(context.getString(R.string.app_name) + StringDecoder.decode("", ""), printAdapter, builder.build())
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                StringDecoder.decode("", "")
                t.message
                Logger2.trace()
                Toast.makeText(context, StringDecoder.decode("", ""), 0).show()
            }
        }


        /**
         * From Android R on, only all-files access counts; on older versions
         * WRITE_EXTERNAL_STORAGE must be granted.
         */
        private fun hasStoragePermission(ctx: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * Existing entries are not checked before adding, so callers clear fileList first, as
         * onScanComplete does. In the foreground every record is added and its path marked
         * processed; in the background only records whose path contains a fixed decoded string are
         * added. The list is then re-sorted by the configured sort type.
         */
        @JvmStatic
        fun addFiles(fileListManager: FileListManager, files: ArrayList<R3DocxFileInfo>) {
            val ctx = fileListManager.context
            val fg = ActivityStateChecker.isAppForeground(ctx)
            val targetList = fileListManager.fileList
            if (fg) {
                // 前台：全部添加
                targetList.addAll(files)
                // The null check lets records that are null from Java callers be skipped instead
                // of failing on getFilePath.
                files.forEach { fileInfo ->
                    if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
                        processedPaths.add(fileInfo.getFilePath().lowercase(Locale.getDefault()))
                    }
                }
            } else {
                // 后台：仅添加路径匹配的文件
                files.forEach { fileInfo ->
                    val path = fileInfo.getFilePath()
                    if (path.contains(StringDecoder.decode("", ""))) {
                        targetList.add(fileInfo)
                        markProcessed(fileInfo)
                    }
                }
            }

            sortByOrder(AppConfig.getInstance(ctx).sortType, targetList)

            // contains and indexOf use the record's own equality, so an equal but different object
            // in the list is replaced by the instance setFavorite kept, bringing its new favorite
            // state into the merged list.
            val pending = fileListManager.pendingReplace
            if (pending != null && targetList.contains(pending)) {
                val idx = targetList.indexOf(fileListManager.pendingReplace)
                if (idx >= 0 && idx < targetList.size) {
                    targetList[idx] = fileListManager.pendingReplace!!
                }
                fileListManager.pendingReplace = null
            }
        }

        /**
         * Skips records whose lowercased path is already processed or excluded, and marks each
         * added path, so duplicates inside one batch also drop out: with "/a/B.pdf" then
         * "/a/b.pdf", only the first is added. Then it sorts and applies pendingReplace the same
         * way addFiles does.
         */
        fun addScannedFiles(fileListManager: FileListManager, files: ArrayList<R3DocxFileInfo>) {
            val target = fileListManager.fileList
            for (fileInfo in files) {
                val filePath = fileInfo.getFilePath()
                if (!processedPaths.contains(filePath.lowercase(Locale.getDefault())) && !fileListManager.excludedPaths.contains(filePath.lowercase(Locale.getDefault()))) {
                    target.add(fileInfo)
                    processedPaths.add(filePath.lowercase(Locale.getDefault()))
                }
            }
            sortByOrder(AppConfig.getInstance(fileListManager.context).sortType, target)

            val pending = fileListManager.pendingReplace
            if (pending != null && target.contains(pending)) {
                val idx = target.indexOf(fileListManager.pendingReplace)
                if (idx >= 0 && idx < target.size) {
                    target[idx] = fileListManager.pendingReplace!!
                }
                fileListManager.pendingReplace = null
            }
        }

        /**
         * The manager argument is not used; this only forwards to sortByOrder.
         */
        fun sortFiles(fileListManager: FileListManager, list: MutableList<R3DocxFileInfo>, mode: Int) {
            sortByOrder(mode, list)
        }

        /**
         * Sorts a copy, then clears and refills the given list, so callers holding that same list
         * object see the new order. An empty list skips the sort and stays empty.
         */
        @JvmStatic
        fun sortByOrder(mode: Int, fileList: MutableList<R3DocxFileInfo>) {
            StringDecoder.decode("", "")
            Logger2.trace()

            val copy = ArrayList<R3DocxFileInfo>()
            copy.addAll(fileList)
            if (copy.size > 0) {
                Collections.sort(copy, FileInfoComparator(mode))
            }

            fileList.clear()
            fileList.addAll(copy)
        }

        /**
         * Searches a copy of fileList, or all database records when the list is empty. Without
         * storage permission only paths containing a fixed decoded string count, and the match is
         * exact and case-sensitive. With no match it falls back to DbStore.queryFileByPath, which
         * has no permission filter. Example: "/x/A.pdf" does not match a listed "/x/a.pdf", so the
         * database is asked.
         */
        @JvmStatic
        fun findFileByPath(fileListManager: FileListManager, path: String?): R3DocxFileInfo? {
            val ctx = fileListManager.context

            // 内存列表为空时改用数据库记录
            var source: ArrayList<R3DocxFileInfo> = ArrayList(fileListManager.fileList)
            if (fileListManager.fileList.isEmpty()) {
                source = DbStore.getInstance().queryAllFiles(ctx)
            }

            val has = hasStoragePermission(ctx)
            var found: R3DocxFileInfo? = null

            for (fileInfo in source) {
                val isVisible = has || fileInfo.getFilePath().contains(StringDecoder.decode("", ""))
                if (isVisible && TextUtils.equals(fileInfo.getFilePath(), path)) {
                    found = fileInfo
                    break
                }
            }

            // Clears only the local copy or query result, never fileList itself.
            source.clear()

            return found ?: DbStore.getInstance().queryFileByPath(ctx, path)
        }
    }

    /**
     * true clears both flags and both callbacks, so a run already going will not notify anyone
     * when it ends; false only resets the flag. Either value is also passed to DocScanner.
     */
    fun setScanCancelled(cancel: Boolean) {
        cancelled = cancel
        if (cancel) {
            refreshing = false
            scanning = false
            refreshCallback = null
            scanCallback = null
        }
        DocScanner.getInstance().cancelled = cancelled
    }

    /**
     * Puts this instance in place of the equal entry at the same index in each list. Only a
     * fileList replacement queues a FileRecordUpdater on EventBus; a favorites-only change is not
     * written.
     */
    fun updateFileInfoInstance(fileInfo: R3DocxFileInfo) {
        var index: Int
        if (fileList.contains(fileInfo)) {
            index = fileList.indexOf(fileInfo)
            fileList.removeAt(index)
            fileList.add(index, fileInfo)
            EventBus.getInstance().execute(FileRecordUpdater(context, fileInfo))
        }
        if (favoriteFiles.contains(fileInfo)) {
            index = favoriteFiles.indexOf(fileInfo)
            favoriteFiles.removeAt(index)
            favoriteFiles.add(index, fileInfo)
        }
    }

    /**
     * Stamps or clears the favorite time and updates favoriteFiles; favoriteFiles is not checked
     * for an existing entry before inserting at the front.
     */
    fun setFavorite(fileInfo: R3DocxFileInfo, favorite: Boolean) {
        fileInfo.setFavorite(favorite)
        if (favorite) {
            fileInfo.setFavoriteData(System.currentTimeMillis())
            favoriteFiles.add(0, fileInfo)
        } else {
            fileInfo.setFavoriteData(0L)
            favoriteFiles.remove(fileInfo)
        }
        // While a scan is running, the list may be rebuilt after this call, so the instance is
        // kept for addFiles and addScannedFiles to put back.
        val scanning = this.scanning
        if (scanning) {
            pendingReplace = fileInfo
        }
        // Swaps the equal entry in fileList for this instance; any exception from the list is
        // printed and the save still happens.
        try {
            val index = fileList.indexOf(fileInfo)
            if (index >= 0 && index < fileList.size) {
                fileList.set(index, fileInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The record is written on EventBus, after the in-memory changes above.
        EventBus.getInstance().execute(FileRecordSaver(context, fileInfo))
    }


    /**
     * Scans the file system for documents not yet listed. A non-null callback replaces
     * refreshCallback; a null one keeps the old callback. Cancellation from an earlier run is
     * cleared first.
     */
    fun refreshFiles(callback: ScanCallback?, showFragment: Boolean) {
        setScanCancelled(false)

        if (callback != null) {
            refreshCallback = callback
        }

        val executorService = executor

        // showFragment = true: 先执行一次扫描任务，完成后再刷新
        if (showFragment) {
            // After the reload, the UI is refreshed through the callback, which has to be a
            // ResumeHandler for the cast to work, and then the disk refresh itself runs through
            // the call below.
            val afterScan = object : CompletionCallback {
                override fun onComplete() {
                    val r = refreshCallback
                    if (r != null && uiVisible) {
                        val handler = r as ResumeHandler
                        handler.activity.runOnUiThread(MainActivityRefreshTask(handler))
                    }
                    // Passes refreshCallback rather than callback, so a callback cleared by
                    // cancellation in the meantime stays cleared.
                    refreshFiles(refreshCallback, false)
                }
            }
            executorService.execute(FileListReloader(this, afterScan))
            return
        }

        // 仅在前台时继续
        if (!ActivityStateChecker.isAppForeground(context)) {
            val r = refreshCallback
            if (r != null && uiVisible) r.onScanFinished()
            return
        }

        if (refreshing) return
        refreshing = true

        // Runs on the single executor thread, so it never overlaps a FileListReloader task.
        executorService.execute(Runnable {
            val ctx = context
            try {
                System.currentTimeMillis()
                val startLog = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                Logger2.debug(startLog)
                val docx = ArrayList<R3DocxFileInfo>()

                // 候选路径并排除已处理
                val raw = FasterFileUtil.collectFilePaths(ctx)
                val foundLog = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                raw.size
                Logger2.debug(foundLog)
                // processedPaths holds lowercased paths, so only paths already in lowercase are
                // removed here; a path like "/sdcard/Doc.pdf" stays and is handled by the
                // ignore-case snapshot check below.
                raw.removeAll(processedPaths)

                val snapshot = ArrayList<R3DocxFileInfo>(fileList)
                val newPaths = ArrayList<String>()

                // Each candidate is compared with every snapshot entry; an empty path or an
                // ignore-case match skips it. Cancellation is checked only inside that inner loop,
                // so with an empty snapshot the loop runs to the end and only the check after it
                // drops the results.
                loop@ for (rawPath in raw) {
                    // 与快照去重，期间可被取消
                    for (info in snapshot) {
                        if (TextUtils.isEmpty(rawPath) || rawPath.equals(info.getFilePath(), ignoreCase = true)) {
                            continue@loop
                        }
                        if (cancelled) {
                            StringDecoder.decode("", "")
                            Logger2.trace()
                            break@loop
                        }
                    }

                    // Same type mapping as createFileInfo; code 0 and files that no longer exist
                    // are left out.
                    val mime = when {
                        FileUtils.isTextFile(rawPath)           -> 5
                        FileUtils.isWordFile(rawPath)           -> 3
                        FileUtils.isSpreadsheetFile(rawPath)    -> 2
                        FileUtils.isPresentationFile(rawPath)   -> 1
                        FileUtils.isPdfFile(rawPath)            -> 4
                        else -> 0
                    }
                    if (mime != 0) {
                        val f = File(rawPath)
                        if (f.exists()) {
                            val info = R3DocxFileInfo().apply {
                                filePath = rawPath
                                // The name is the text after the last match of a decoded
                                // separator; when there is none, lastIndexOf gives -1 and the
                                // whole path is used.
                                fileName = rawPath.substring(rawPath.lastIndexOf(StringDecoder.decode("", "")) + 1)
                                fileSize = f.length()
                                createDate = f.lastModified()
                                modifyDate = f.lastModified()
                                mimeType = mime
                            }
                            val addLog = StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            Logger2.debug(addLog)
                            docx.add(info)
                            newPaths.add(rawPath)
                        }
                    }
                }

                // A cancelled run writes nothing and merges nothing.
                if (!cancelled) {
                    System.currentTimeMillis()
                    val countLog = StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    Logger2.debug(countLog)
                    val saveLog = StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    Logger2.debug(saveLog)
                    // 写库后按路径读回，再合并到内存列表
                    if (docx.isNotEmpty()) {
                        DbStore.getInstance().insertFiles(ctx, docx)
                        val insertedLog = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.debug(insertedLog)
                        val added = DbStore.getInstance().queryFilesByPaths(ctx, newPaths)
                        val queriedLog = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.debug(queriedLog)
                        addScannedFiles(this, added)
                        val mergedLog = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.debug(mergedLog)
                    }
                }

                // 收尾 + 回调
                refreshing = false
                if (refreshCallback != null && uiVisible) {
                    val notifyLog = StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    Logger2.debug(notifyLog)
                    refreshCallback!!.onScanFinished()
                }
                val endLog = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                Logger2.debug(endLog)
            } catch (t: Exception) {
                t.printStackTrace()
                refreshing = false
                val r = refreshCallback
                if (r != null && uiVisible) r.onScanFinished()
            } finally {
                // Runs after a success or an exception alike; unless cancelled, hasScanAllFiles is
                // set, which stops onScanComplete from starting another refresh later.
                if (!cancelled) {
                    val config = AppConfig.getInstance(ctx)
                    config.hasScanAllFiles = true
                    config.saveConfig(ctx)
                    AppConfig.getInstance(ctx).hasScanDisk = true
                }
            }
        })
    }

    /**
     * Searches every database record, not the in-memory list, applies the same permission filter
     * as findFileByPath, and returns the first record in query order whose name and size both
     * match exactly.
     */
    fun findMatchingFile(fileSize: Long, fileName: String?): R3DocxFileInfo? {
        val files = DbStore.getInstance().queryAllFiles(context)
        val has = hasStoragePermission(context)
        for (file in files) {
            val show = has || file.getFilePath().contains(StringDecoder.decode("", ""));
            if (show) {
                if (TextUtils.equals(file.getFileName(), fileName)) {
                    if (file.getFileSize() == fileSize) {
                        return file;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Scans the media store through DocScanner. When showFragment is true it runs a
     * FileListReloader first and times it. When clearCache is true, the scan callback is never
     * notified.
     */
    fun scanFiles(callback: ScanCallback?, showFragment: Boolean, clearCache: Boolean) {
        StringDecoder.decode("", "")
        Logger2.debug(logTag)

        setScanCancelled(false)

        callback?.let { scanCallback = it }

        // showFragment = true 时，先执行一次扫描任务并记录耗时，再回调
        if (showFragment) {
            // The reload time is stored only after it finishes; then the scan runs through the
            // call below with showFragment false and the same clearCache.
            scanDuration = 0
            val start = System.currentTimeMillis()
            val afterScan = object : CompletionCallback {
                override fun onComplete() {
                    val diff = System.currentTimeMillis() - start
                    scanDuration = diff
                    scanFiles(scanCallback, false, clearCache)
                }
            }
            executor.execute(FileListReloader(this, afterScan))
            return
        }

        // 仅在前台时扫描 MediaStore
        if (!ActivityStateChecker.isAppForeground(context)) {
            val cb = scanCallback
            if (cb != null && !clearCache) {
                cb.onScanFinished()
            }
            return
        }
        if (scanning) return
        scanning = true

        // Filled by the listener below and read in onScanComplete; t0 times the scan itself, and
        // recordScanStats(0, 0) logs the start event once.
        val foreList = ArrayList<R3DocxFileInfo>()
        val t0 = System.currentTimeMillis()
        recordScanStats(0, 0L)
        StringDecoder.decode("", "")
        Logger2.debug(logTag)

        // 绑定 MediaStore 监听
        val scanner = DocScanner.getInstance()
        // Replaces any listener already set on the shared scanner, so only the latest scanFiles
        // call gets results.
        scanner.listener = object : MediaScanListener {

            // 单条扫描结果
            override fun onFileScanned(item: DocItem) {
                val mime = when {
                    FileUtils.isTextFile(item.path)           -> 5
                    FileUtils.isWordFile(item.path)           -> 3
                    FileUtils.isSpreadsheetFile(item.path)    -> 2
                    FileUtils.isPresentationFile(item.path)   -> 1
                    FileUtils.isPdfFile(item.path)            -> 4
                    else                                      -> 0
                }

                // 当前打开的文件被扫描到时，标记为已处理
                currentFile?.let { cf ->
                    if (!TextUtils.isEmpty(cf.getFilePath()) &&
                        cf.getFilePath().equals(item.path, ignoreCase = true)
                    ) {
                        if (!processedPaths.contains(cf.getFilePath().lowercase(Locale.getDefault()))) {
                            markProcessed(currentFile)
                        }
                        currentFile = null
                    }
                }

                // 过滤无效项
                if (mime == 0) return
                if (TextUtils.isEmpty(item.path)) return
                if (processedPaths.contains(item.path.lowercase(Locale.getDefault()))) return
                if (excludedPaths.contains(item.path.lowercase(Locale.getDefault()))) return

                // 创建实体
                val fileInfo = R3DocxFileInfo().apply {
                    mediaSoreId = item.id
                    filePath = item.path
                    fileName = item.path.substring(item.path.lastIndexOf(StringDecoder.decode("", "")) + 1)
                    fileSize = item.size
                    mimeType = mime
                    createDate = item.added
                    modifyDate = item.modified
                }
                foreList.add(fileInfo)
            }

            // 扫描完成
            override fun onScanComplete() {
                currentFile = null;
                val ctx = context

                if (!cancelled) {
                    var reported = false
                    try {
                        System.currentTimeMillis()
                        val countLog = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.debug(countLog)
                        val saveLog = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.debug(saveLog)

                        // 写库后读出全部记录，重置内存集合
                        if (foreList.isNotEmpty()) {
                            DbStore.getInstance().insertFiles(ctx, foreList)
                            val insertedLog = StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            Logger2.debug(insertedLog)
                            val added = DbStore.getInstance().queryAllFiles(ctx)
                            val queriedLog = StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            Logger2.debug(queriedLog)

                            fileList.clear()
                            processedPaths.clear()
                            addFiles(this@FileListManager, added)
                        }

                        // 记录累计扫描耗时
                        val delta = System.currentTimeMillis() - t0
                        recordScanStats(1, scanDuration + delta)
                        val statsLog = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.debug(statsLog)

                        // 首次扫描完成时可能需要等待过渡时间
                        var firstFinish = false
                        var transitionMs = 0L
                        // On the first finished scan in the foreground, with the listed
                        // conditions, the thread waits until the timeout has passed since t0.
                        // Example: timeout 3000 and delta 1200 give transitionMs 1800 with
                        // uiVisible false; with delta 3500 there is no wait, but firstFinish is
                        // still set.
                        if (!clearCache && !AppConfig.getInstance(ctx).enterPreviewNormal && !suspended && AppUtils.isFlagBEnabled(ctx)) {
                            val foreground = ActivityStateChecker.isAppForeground(ctx)
                            val finishedBefore = AppConfig.getInstance(ctx).firstFinishScanMediaStore
                            val timeoutMs = AppUtils.getTimeoutMillis(ctx)
                            if (foreground && !finishedBefore) {
                                if (delta < timeoutMs) {
                                    uiVisible = false
                                    transitionMs = timeoutMs - delta
                                    val waitLog = StringDecoder.decode("", "")
                                    StringDecoder.decode("", "")
                                    StringDecoder.decode("", "")
                                    StringDecoder.decode("", "")
                                    StringDecoder.decode("", "")
                                    Logger2.debug(waitLog)
                                }
                                firstFinish = true
                            }
                        }
                        // Uses the callback given to this scanFiles call; the refresh is queued on
                        // the executor, so it can run during the wait below.
                        if (!AppConfig.getInstance(ctx).hasScanAllFiles) {
                            refreshFiles(callback, false)
                        }

                        // If an open was put off (failed), the scan flags are saved and its event
                        // logged before the wait; reported stops finally from logging it again. An
                        // exception there cancels the wait. Thread.sleep blocks the thread that
                        // called onScanComplete.
                        if (transitionMs > 0L) {
                            var wait = true
                            try {
                                if (failed) {
                                    AppConfig.getInstance(ctx).hasScanDisk = true
                                    val cfg = AppConfig.getInstance(ctx)
                                    cfg.hasScanMediaStore = true
                                    cfg.saveConfig(ctx)
                                    val doneLog = StringDecoder.decode("", "")
                                    StringDecoder.decode("", "")
                                    Logger2.debug(doneLog)
                                    if (failed) {
                                        reported = true
                                        try {
                                            Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
                                        } catch (_: Exception) {
                                            wait = false
                                        }
                                    }
                                }
                            } catch (_: Exception) {
                                wait = false
                            }
                            if (wait) {
                                try {
                                    Thread.sleep(transitionMs)
                                } catch (_: Exception) {
                                }
                            }
                        }

                        // 更新一次性标志后再回调 UI
                        if (firstFinish) {
                            val cfg = AppConfig.getInstance(ctx)
                            cfg.firstFinishScanMediaStore = true
                            cfg.saveConfig(ctx)
                        }
                        // scanning is cleared before notifying, and uiVisible is restored after,
                        // so refresh notifications are held back until the scan callback has run.
                        scanning = false
                        val notifyLog = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.debug(notifyLog)
                        val cb = scanCallback
                        if (cb != null && !clearCache) {
                            cb.onScanFinished()
                        }
                        uiVisible = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        scanning = false
                        val cb = scanCallback
                        if (cb != null && !clearCache) {
                            cb.onScanFinished()
                        }
                    } finally {
                        // 标记已完成一次扫描
                        AppConfig.getInstance(ctx).hasScanDisk = true
                        val cfg = AppConfig.getInstance(ctx)
                        cfg.hasScanMediaStore = true
                        cfg.saveConfig(ctx)
                        val doneLog = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.debug(doneLog)
                        if (failed && !reported) {
                            Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
                        }
                    }
                    return
                }

                // Reached when cancelled; setScanCancelled(true) has already cleared scanCallback,
                // so only a callback set since then is notified.
                scanning = false
                val cb = scanCallback
                if (cb != null && !clearCache) {
                    cb.onScanFinished()
                }
            }

        }

        // 启动扫描
        val scanner2 = DocScanner.getInstance()
        if (scanner2.listener != null) {
            val pendingLog = StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Logger2.debug(pendingLog)
        }
        // The scanner's static scanning flag stops a second task from starting; each start gets
        // its own single-thread executor.
        if (!DocScanner.scanning) {
            DocScanner.scanning = true
            val runner = DocScanTask(scanner2, context)
            Executors.newSingleThreadExecutor().execute(runner)
        }
    }

    /**
     * Resolves a content Uri to a listed local file on EventBus, then always calls finishOpen. The
     * flags are reset first because finishOpen reads them.
     */
    fun openFromUri(uri: Uri, data: Intent?, fromWhere: Int) {
        StringDecoder.decode("", "")
        Logger2.trace()
        loadDone = false
        notified = false
        EventBus.getInstance().execute(Runnable {
            var copiedFile: File? = null
            try {
                // The body label lets each early return skip the rest while still reaching
                // finishOpen below.
                run body@{
                    val hasScan = AppConfig.getInstance(context).hasScannedMediaStore()
                    val isFg = ActivityStateChecker.isAppForeground(context)
                    failed = false
                    // A foreground open not from source 2 before the media scan has finished is
                    // put off: failed and loadDone are set and onScanComplete handles the event.
                    if (isFg && fromWhere != 2 && !hasScan) {
                        // 媒体库尚未扫描完成，交由扫描结束后处理
                        failed = true
                        loadDone = true
                        return@body
                    }

                    // Grants read access to a fixed decoded package; failures are printed and the
                    // open carries on.
                    try {
                        context.grantUriPermission(
                            StringDecoder.decode("", ""),
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }

                    // 优先使用真实路径（需要存储权限）
                    val path = UriFileResolver.getPathFromUri(uri)
                    StringDecoder.decode("", "")
                    Logger2.trace()

                    // A real path is used only when it is readable and the app has the matching
                    // storage permission; otherwise the Uri content is used.
                    val realFile: File? = path.takeIf { FileUtils.isReadableFile(it) }?.let {
                        // R+：全部文件访问；R-：WRITE_EXTERNAL_STORAGE
                        val hasFilePerm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Environment.isExternalStorageManager()
                        } else {
                            ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        }
                        if (hasFilePerm) File(it) else null
                    }

                    val targetName: String?
                    val targetDir: File
                    // Without a usable real path, the provider's name (last segment only) picks a
                    // cache file; an empty name returns with failed still false.
                    if (realFile == null) {
                        val fileNameFromUri = lastPathSegment(UriFileResolver.getFileName(context, data, uri))
                        StringDecoder.decode("", "")
                        Logger2.trace()

                        if (TextUtils.isEmpty(fileNameFromUri)) {
                            return@body
                        }
                        StringDecoder.decode("", "")
                        Logger2.trace()
                        val cacheBase = CacheDirUtils.getDir(context)
                        StringDecoder.decode("", "")
                        Logger2.trace()
                        val cached = File(cacheBase, fileNameFromUri)

                        // A non-empty cached file with the same name is reused when the Uri stream
                        // has the same length. Failing to open the stream sets failed and gives
                        // up.
                        if (cached.exists() && cached.isFile && cached.length() > 0L) {
                            StringDecoder.decode("", "")
                            Logger2.trace()
                            // 缓存中已有同名文件：大小一致时直接复用
                            var stream: InputStream? = null
                            try {
                                var available = 0L
                                try {
                                    stream = context.contentResolver.openInputStream(uri)
                                    available = stream!!.available().toLong()
                                } catch (e: Exception) {
                                    StringDecoder.decode("", "")
                                    e.message
                                    Logger2.trace()
                                    e.printStackTrace()
                                    failed = true
                                    return@body
                                }
                                try {
                                    StringDecoder.decode("", "")
                                    Logger2.trace()
                                    // available() is only an estimate, so a zero or a different
                                    // value leads to counting the real bytes below. Example: a
                                    // 20480-byte cache file with available 0 is counted, found
                                    // equal, and reused.
                                    if (available != 0L && available == cached.length()) {
                                        uriToPath[uri.toString()] = cached.absolutePath
                                        var info = findFileByPath(this, cached.absolutePath)
                                        StringDecoder.decode("", "")
                                        Logger2.trace()
                                        if (info == null) {
                                            info = createFileInfo(context, cached)
                                        }
                                        if (info != null) {
                                            addToFileList(info)
                                        }
                                        return@body
                                    }
                                    System.currentTimeMillis()
                                    // Low-RAM devices use an 8192-byte buffer instead of 102400.
                                    var buffer = ByteArray(102400)
                                    if (DeviceUtils.isLowRamDevice(context)) {
                                        buffer = ByteArray(8192)
                                    }
                                    var total = 0L
                                    while (true) {
                                        val read = stream!!.read(buffer)
                                        if (read <= 0) {
                                            break
                                        }
                                        total += read.toLong()
                                    }
                                    StringDecoder.decode("", "")
                                    Logger2.trace()
                                    if (total == cached.length()) {
                                        uriToPath[uri.toString()] = cached.absolutePath
                                        var info = findFileByPath(this, cached.absolutePath)
                                        StringDecoder.decode("", "")
                                        Logger2.trace()
                                        if (info == null) {
                                            info = createFileInfo(context, cached)
                                        }
                                        if (info != null) {
                                            addToFileList(info)
                                        }
                                        return@body
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    StringDecoder.decode("", "")
                                    e.message
                                    Logger2.trace()
                                }
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } else {
                            // 按文件名与大小在已有记录中查找
                            var stream: InputStream? = null
                            try {
                                var available = 0L
                                try {
                                    stream = context.contentResolver.openInputStream(uri)
                                    available = stream!!.available().toLong()
                                } catch (e: Exception) {
                                    StringDecoder.decode("", "")
                                    e.message
                                    Logger2.trace()
                                    e.printStackTrace()
                                    failed = true
                                    return@body
                                }
                                try {
                                    var info = findMatchingFile(available, fileNameFromUri)
                                    if (info == null) {
                                        var buffer = ByteArray(102400)
                                        if (DeviceUtils.isLowRamDevice(context)) {
                                            buffer = ByteArray(8192)
                                        }
                                        var total = 0L
                                        while (true) {
                                            val read = stream!!.read(buffer)
                                            if (read <= 0) {
                                                break
                                            }
                                            total += read.toLong()
                                        }
                                        info = findMatchingFile(total, fileNameFromUri)
                                    }
                                    if (info != null) {
                                        uriToPath[uri.toString()] = info.getFilePath()
                                        return@body
                                    }
                                } catch (e: Exception) {
                                    StringDecoder.decode("", "")
                                    e.message
                                    Logger2.trace()
                                    e.printStackTrace()
                                }
                            } finally {
                                try {
                                    stream!!.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Reached when nothing matched; the Uri is copied under the provider's
                        // name into the cache directory.
                        targetName = fileNameFromUri
                        targetDir = cacheBase
                    } else {
                        var name = realFile.name
                        StringDecoder.decode("", "")
                        Logger2.trace()
                        // A stored record with the same name and size only maps the Uri to the
                        // real file and stops there.
                        val matched = findMatchingFile(realFile.length(), name)
                        if (matched != null) {
                            uriToPath[uri.toString()] = realFile.absolutePath
                            StringDecoder.decode("", "")
                            Logger2.trace()
                            StringDecoder.decode("", "")
                            Logger2.trace()
                            return@body
                        }
                        // Otherwise the record for this path is loaded or created and added to the
                        // list; createFileInfo returns null only for unsupported types, which go
                        // on to the copy below.
                        var info = DbStore.getInstance().queryFileByPath(context, realFile.absolutePath)
                        if (info == null) {
                            info = createFileInfo(context, realFile)
                        }
                        if (info != null) {
                            uriToPath[uri.toString()] = realFile.absolutePath
                            addToFileList(info)
                            return@body
                        }
                        if (data == null) {
                            StringDecoder.decode("", "")
                            Logger2.trace()
                            return@body
                        }
                        // With an Intent MIME type, a name without a known extension gets the
                        // suffix from getSuffixForMimeType, when non-empty, so the copy can be
                        // recognised by type; without one, the provider is asked for a name.
                        if (!TextUtils.isEmpty(data.type)) {
                            targetDir = CacheDirUtils.getDir(context)
                            // 文件名缺少扩展名时按 MIME 类型补全
                            if (!AppUtils.hasKnownExtension(name)) {
                                val extension = AppUtils.getSuffixForMimeType(data.type)
                                if (!TextUtils.isEmpty(extension)) {
                                    name = name + extension
                                }
                            }
                            targetName = name
                        } else {
                            StringDecoder.decode("", "")
                            Logger2.trace()
                            val resolvedName = lastPathSegment(UriFileResolver.queryFileName(context, uri, data, null, null, false))
                            StringDecoder.decode("", "")
                            Logger2.trace()
                            targetDir = CacheDirUtils.getDir(context)
                            if (TextUtils.isEmpty(resolvedName)) {
                                return@body
                            }
                            targetName = resolvedName
                        }
                    }

                    // 复制到缓存目录后登记
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    Logger2.trace()
                    copiedFile = CacheDirUtils.copyToDir(context, uri, targetName, targetDir)
                    StringDecoder.decode("", "")
                    Logger2.trace()
                    val file = copiedFile
                    if (file != null) {
                        val info = createFileInfo(context, file)
                        if (info != null) {
                            uriToPath[uri.toString()] = file.absolutePath
                            addToFileList(info)
                        }
                    }
                }
            } catch (t: Throwable) {
                StringDecoder.decode("", "")
                t.message
                Logger2.trace()
            }
            finishOpen(uri, copiedFile, fromWhere)
        })
    }

    /**
     * Keeps only the text after the last '/' and turns "." or ".." into "". Examples: "a/b/c.pdf"
     * gives "c.pdf", "x/.." gives "", "c.pdf" stays, null stays null.
     */
    private fun lastPathSegment(name: String?): String? {
        if (name == null) return null
        val base = name.substring(name.lastIndexOf('/') + 1)
        return if (base == "." || base == "..") "" else base
    }

    /**
     * Does nothing if an equal record is already listed. currentFile is set only when the path is
     * new, so the scanner listener can tie it to the scanned item, and the list is re-sorted after
     * each add.
     */
    private fun addToFileList(info: R3DocxFileInfo) {
        if (!fileList.contains(info)) {
            fileList.add(info)
            if (!TextUtils.isEmpty(info.getFilePath())
                && !processedPaths.contains(info.getFilePath().lowercase(Locale.getDefault()))
            ) {
                currentFile = info
                markProcessed(info)
            }
            val mode = AppConfig.getInstance(context).sortType
            sortFiles(this, fileList, mode)
        }
    }

    /**
     * When not failed, the copied file's path is kept as the Uri mapping only if no mapping was
     * set, and the success event is logged. When failed, an open error logs its event straight
     * away; a put-off open logs only if, by now, the app is in the foreground, the source is not 2
     * and the scan has finished.
     */
    private fun finishOpen(uri: Uri, localFile: File?, fromWhere: Int) {
        if (!failed) {
            if (TextUtils.isEmpty(uriToPath[uri.toString()]) && localFile != null) {
                uriToPath[uri.toString()] = localFile.absolutePath
            }
            Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
            notified = true
        } else {
            StringDecoder.decode("", "")
            Logger2.trace()
            if (!loadDone) {
                Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
                notified = true
            } else {
                val hasScanned = AppConfig.getInstance(context).hasScannedMediaStore()
                val fg = ActivityStateChecker.isAppForeground(context)
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                Logger2.trace()
                if (fg && fromWhere != 2 && hasScanned) {
                    Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
                    notified = true
                }
            }
        }
        StringBuilder().append(StringDecoder.decode("", "")).append(failed)
        Logger2.trace()
    }

    interface FileListCallback {
        fun onFilesLoaded(list: ArrayList<R3DocxFileInfo>)
        fun onComplete()
    }


    /**
     * Looks the path up on EventBus and calls the listener, if any, with the record or null when
     * neither the list nor the database has it.
     */
    fun findFileAsync(path: String, listener: FileChangeListener?) {
        EventBus.getInstance().execute(Runnable {
            val info = findFileByPath(this, path)
            listener?.onFileLoaded(info)
        })
    }

    /**
     * Logs one-time scan events, using the saved set of event values so each is sent only once.
     * Step 0 logs the start; any other step logs the finish with a time bucket and a file-count
     * level. The set is saved on every call.
     */
    fun recordScanStats(step: Int, duration: Long) {
        val ctx = context
        var recorded = EventConfig.getInstance(ctx).oneTimeEventValues
        if (step == 0) {
            if (!recorded.contains(StringDecoder.decode("", ""))) {
                AppUtils.logEvent(ctx, StringDecoder.decode("", ""))
                recorded = recorded + StringDecoder.decode("", "")
            }
        } else if (!recorded.contains(StringDecoder.decode("", ""))) {
            AppUtils.logEvent(ctx, StringDecoder.decode("", ""))
            val size = fileList.size
            // 按耗时分档
            var bucket = StringDecoder.decode("", "")
            // Time buckets end at 2000, 5000 and 10000 ms; longer scans keep the first default
            // bucket value.
            if (duration <= 2000L) {
                bucket = StringDecoder.decode("", "")
            } else if (duration <= 5000L) {
                bucket = StringDecoder.decode("", "")
            } else if (duration <= 10000L) {
                bucket = StringDecoder.decode("", "")
            }
            // 按文件数量分档（每 100 个一档）
            val countLevel = if (size > 50) {
                if (size <= 100) 2 else 1 + Math.ceil((size / 100.0f).toDouble()).toInt()
            } else {
                1
            }
            AppUtils.logEventWithParam(
                ctx, StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + bucket + StringDecoder.decode("", "") + countLevel
            )
            recorded = recorded + StringDecoder.decode("", "")
        }
        EventConfig.getInstance(ctx).oneTimeEventValues = recorded
        EventConfig.getInstance(ctx).saveConfig(ctx)
    }
}
