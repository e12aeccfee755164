/*
 * Base activity for screens that rename or delete documents, where a storage folder may first have
 * to be granted through the system document-tree picker. Rename and delete start in dialogs.
 * showGrantAccessDialog lets the user start the inherited requestTreeAccess, and
 * onTreeAccessResult then either finishes the rename through the kept RenameDialog or runs
 * processSelectedFiles on selectedFiles. Deletion is queued on TaskExecutor and reports each file
 * back on the UI thread through onFileProcessed, with pendingAction choosing the event logged at
 * the end. showUpgradeDialog and updateUpgradeCount share a counter string in AppConfig, written
 * as version:retry:total, that limits a prompt per app version. Dialogs switch on immersive
 * fullscreen flags before they show and restore a different set on dismiss, and onDestroy
 * dismisses the dialogs and cancels the coroutine scope.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

// import activitybinding.ActivityListener
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.functions.Action
import signal.Signal
// import androidx.activity.ComponentActivity
import app.locale.AppInfo
// import com.zaldadex.upgradelib.SideUpgradeChecker
// import com.zaldadex.upgradelib.UpgradeHelper
// import com.zaldadex.upgradelib.helper.AppUpdateManager
import toast.ToastUtils
import app.recentfiles.AppConfig
import app.recentfiles.FileDeleter
import app.recentfiles.UserConfig
import app.crypto.StringDecoder
import aj.FileDeleteListener
import executor.TaskExecutor
import app.filebrowser.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.log.Logger2 as Logger
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.R3GlobalLifecycleCallbacks
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.GrantAccessDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.RenameDialog
import storage.StorageUtils
// import upgradedialog.UpgradeDialogListener
import app.util2.AppUtils

/**
 * The activity is its own CoroutineScope. Coroutines launched on it use scope's context, so they
 * run on the main dispatcher and end when onDestroy calls cancel().
 */
abstract class ExternalSdCardPermissionActivity : BaseActivity(), CoroutineScope {
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so a failing child coroutine does not
     * cancel its siblings.
     */
    val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The last rename dialog shown. onDestroy dismisses it if it is still showing.
     */
    private var permissionDialog: RenameDialog? = null
    /**
     * The last delete dialog shown, kept so that onDestroy can dismiss it.
     */
    private var deleteDialog: DeleteConfirmDialog? = null
    /**
     * Files waiting to be deleted. processSelectedFiles returns early while this is null or empty,
     * and it is set back to null once all files are deleted.
     */
    var selectedFiles: ArrayList<R3DocxFileInfo>? = null
    /**
     * Set by callers before a delete. It is read only when the whole batch has been deleted, to
     * pick the event to log.
     */
    var pendingAction: Int = DEFAULT_FLAG

    // The upgrade prompt below waits for com.zaldadex.upgradelib (UpgradeHelper, SideUpgradeChecker, AppUpdateManager,
    // upgradedialog.UpgradeDialogListener, activitybinding.ActivityListener) to build.
//     private inner class UpgradeChecker(manager: AppUpdateManager) : SideUpgradeChecker(manager) {
//         override fun handleUpgradeResult(granted: Boolean) {
//             val message = StringDecoder.decode("", "")
//             StringDecoder.decode("", "")
//             StringDecoder.decode("", "")
//             Logger.debug(message)
//             val dialog = upgradeManager.state
//             if (granted || (dialog != null && dialog.status == 2)) {
//                 onSdCardAccessResult(true)
//             } else {
//                 onSdCardAccessResult(false)
//             }
//         }

//         override fun proceedWithoutUpgrade() {
//             val message = StringDecoder.decode("", "")
//             StringDecoder.decode("", "")
//             Logger.debug(message)
//             onSdCardAccessResult(false)
//         }
//     }

    private var pendingRestore = false
    var pendingRetry = false
    /**
     * Limits a prompt per app version using the stored counter. For example, stored 42:1:0 on
     * version 42 gives retryCount 2, which is not in {1,3,6,10}, so access is denied and 42:2:0 is
     * saved. From 42:2:0, retryCount is 3, so the method goes on to the prompt without saving.
     */
    fun showUpgradeDialog() {
        try {
            val versionUpgradeCount =
                AppConfig.getInstance(this).currentVersionUpgradeCount
            // An empty value, a value that does not split into three parts, a different version
            // code, or a parse error caught below all skip the check and fall through to the
            // prompt.
            if (!TextUtils.isEmpty(versionUpgradeCount)) {
                val split =
                    versionUpgradeCount.split(StringDecoder.decode("", ""))
                if (split.size == 3) {
                    val code = AppInfo.getVersionCode(this)
                    if (code == split[0].toInt()) {
                        val count = split[2].toInt()
                        // split[2] is the total. Once it reaches 4 on the same version, every call
                        // denies access and writes nothing.
                        if (count < 4) {
                            val retryCount = split[1].toInt() + 1
                            // Only the 1st, 3rd, 6th and 10th attempts pass. Any other attempt
                            // stores its raised retry count and returns.
                            if (retryCount != 1 && retryCount != 3 && retryCount != 6 && retryCount != 10) {
                                onAccessDenied()
                                AppConfig.getInstance(this).currentVersionUpgradeCount =
                                    split[0] + ":" + retryCount + ":" + split[2]
                                UserConfig.getInstance(this).saveConfig(this)
                                return
                            }
                        } else {
                            onAccessDenied()
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        val message = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger.info(message)
//         upgradeHelper.showDialog(this, this, object : UpgradeDialogListener {
//             override fun onConfirm() {
//                 window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
//                         View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
//                         View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
//                         View.SYSTEM_UI_FLAG_FULLSCREEN or
//                         View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
//                 pendingRestore = true
//                 updateUpgradeCount(this@ExternalSdCardPermissionActivity, true)
//                 val confirmMessage = StringDecoder.decode("", "")
//                 StringDecoder.decode("", "")
//                 Logger.info(confirmMessage)
//             }

//             override fun onClosed() {
//                 val closedMessage = StringDecoder.decode("", "")
//                 StringDecoder.decode("", "")
//                 Logger.info(closedMessage)
//             }

//             override fun onShown() {
//                 val shownMessage = StringDecoder.decode("", "")
//                 StringDecoder.decode("", "")
//                 Logger.info(shownMessage)
//             }

//             override fun onSkipped() {
//                 val skippedMessage = StringDecoder.decode("", "")
//                 StringDecoder.decode("", "")
//                 Logger.info(skippedMessage)
//                 onAccessDenied()
//             }

//             override fun onDismiss() {
//                 val dismissMessage = StringDecoder.decode("", "")
//                 StringDecoder.decode("", "")
//                 Logger.info(dismissMessage)
//                 window.decorView.systemUiVisibility =
//                     View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
//                             View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
//                             View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
//                             View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
//                             View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
//                             View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
//             }
//         }) { success ->
//             if (!success) {
//                 onAccessDenied()
//             }
//         }
    }

    var hasAllPermissions = false
    var permissionChecked = false

//     private val upgradeHelper = object : UpgradeHelper() {
//         override fun bindActivity(listener: ActivityListener) {
//             activity?.let {
//                 listener.onAttach(it)
//             }
//             val param = StringDecoder.decode("", "")
//             val event = StringDecoder.decode("", "")
//             AppUtils.logEventWithParam(
//                 this@ExternalSdCardPermissionActivity,
//                 event,
//                 param
//             )
//         }

//         override fun onPermissionResult(granted: Boolean, activity: ComponentActivity) {
//             super.onPermissionResult(granted, activity)
//             val message = StringDecoder.decode("", "")
//             StringDecoder.decode("", "")
//             Logger.debug(message)
//             onAccessDenied()
//         }

//         override fun onDenied() {
//             super.onDenied()
//             val message = StringDecoder.decode("", "")
//             StringDecoder.decode("", "")
//             Logger.debug(message)
//             //有可能在后台 做个维录
//             if (R3GlobalLifecycleCallbacks.resumedActivityCount > 0) {
//                 ToastUtils.show(
//                     R3Application.appContext,
//                     R.layout.toast_common_r3,
//                     getString(2131886480))
//             } else {
//                 R3GlobalLifecycleCallbacks.pendingToast =
//                     getString(2131886480)
//             }
//             if (pendingRestore) {
//                 pendingRestore = false
//                 updateUpgradeCount(this@ExternalSdCardPermissionActivity, false)
//             }
//         }

//         override fun onDismissed() {
//             val message = StringDecoder.decode("", "")
//             StringDecoder.decode("", "")
//             Logger.debug(message)
//             onAccessDenied()
//         }

//         override fun onPermissionsChecked(firstCheck: Boolean, secondCheck: Boolean, thirdCheck: Boolean) {
//             super.onPermissionsChecked(firstCheck, secondCheck, thirdCheck)
//             permissionChecked = true
//             hasAllPermissions = firstCheck && secondCheck && thirdCheck && upgradeManager.isAvailable()
//             val message = StringDecoder.decode("", "")
//             StringDecoder.decode("", "")
//             Logger.info(message)
//             if (pendingRetry) {
//                 pendingRetry = false
//                 showUpgradeDialog()
//             }
//         }

//         override fun onCheckCompleted() {
//             val message = StringDecoder.decode("", "")
//             StringDecoder.decode("", "")
//             Logger.debug(message)
//             permissionChecked = true
//         }
//     }

//     private val upgradeChecker = UpgradeChecker(upgradeHelper.upgradeManager)

    companion object {
        /**
         * The pendingAction value meaning no special action. It is also the value that logs the
         * indexed event after a deletion.
         */
        private const val DEFAULT_FLAG = 0

        /**
         * Updates the counter after a prompt. With isAdd, both retry and total go up, so 42:2:1
         * becomes 42:3:2. Otherwise only retry drops, clamped at 0, so 42:0:1 stays 42:0:1.
         */
        fun updateUpgradeCount(activity: ExternalSdCardPermissionActivity, isAdd: Boolean) {
            // A malformed stored value makes toInt throw before any write. The exception is
            // swallowed and nothing is stored.
            try {
                val versionUpgradeCount =
                    AppConfig.getInstance(activity).currentVersionUpgradeCount
                if (!TextUtils.isEmpty(versionUpgradeCount)) {
                    val split =
                        versionUpgradeCount.split(StringDecoder.decode("", ""))
                    if (split.size == 3) {
                        val code = AppInfo.getVersionCode(activity)
                        // A counter from another version is left as it is, so nothing here resets
                        // it when the version code changes.
                        if (code == split[0].toInt()) {
                            val retryCount: Int
                            if (isAdd) {
                                retryCount = split[1].toInt() + 1
                                val allTimeCount = split[2].toInt() + 1
                                AppConfig.getInstance(activity).currentVersionUpgradeCount =
                                    split[0] + ":" + retryCount + ":" + allTimeCount
                            } else {
                                retryCount = split[1].toInt() - 1
                                AppConfig.getInstance(activity).currentVersionUpgradeCount =
                                    split[0] + ":" + (if (retryCount < 0) 0 else retryCount) + ":" + split[2]
                            }
                            UserConfig.getInstance(activity).saveConfig(activity)
                        }
                    }
                } else {
                    // With no stored counter, a new one is started from the current version code
                    // plus a decoded suffix. The counts are not raised on this call.
                    AppConfig.getInstance(activity).currentVersionUpgradeCount =
                        AppInfo.getVersionCode(activity).toString() + StringDecoder.decode("", "")
                    UserConfig.getInstance(activity).saveConfig(activity)
                }

            } catch (e: Exception) {
            }

        }
    }


    /** The rename dialog; kept so that the rename goes on once the SD-card folder is granted (onTreeAccessResult). */
    fun showRenameDialog(file: R3DocxFileInfo, index: Int) {
        // Each call replaces the kept reference without dismissing an earlier dialog, so only the
        // latest one can get doRename or be dismissed in onDestroy.
        permissionDialog = RenameDialog(this, file, RenameFileCallback(this, file, index)).apply { show() }
    }

    /**
     * mode is passed to DeleteFileCallback, and mode 1 also logs a search event right after the
     * dialog is shown.
     */
    fun showDeleteDialog(filesToDelete: ArrayList<R3DocxFileInfo>, mode: Int) {
        deleteDialog = DeleteConfirmDialog(this).apply {
            listener = DeleteFileCallback(filesToDelete, this@ExternalSdCardPermissionActivity, mode)
            // On dismiss, the flags drop FULLSCREEN and add HIDE_NAVIGATION and LIGHT_STATUS_BAR.
            // The status bar comes back with dark icons while the navigation bar stays hidden.
            onDismissCallback = {
                this@ExternalSdCardPermissionActivity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            }
        }
        // Set before show, so the status bar is hidden in immersive mode while the dialog is up.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        deleteDialog?.show()
        if (mode == 1) AppUtils.logSearchEvent(
            this,
            StringDecoder.decode("", "")
        )
    }

    /**
     * path is used in both cases. For a delete, the root path and name suffix come from the
     * inherited currentRootPath and currentNameSuffix, and the rootPath and nameSuffix arguments
     * are used only for a rename.
     */
    fun showGrantAccessDialog(
        path: String,
        rootPath: String,
        nameSuffix: String,
        isDelete: Boolean,
    ) {
        val dialog = GrantAccessDialog(this)
        dialog.grantCallback = Action {
            val message = StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Logger.info(message)
            if (isDelete) {
                requestTreeAccess(path, currentRootPath, currentNameSuffix, true)
            } else {
                requestTreeAccess(path, rootPath, nameSuffix, false)
            }
            Signal
        }
        // Uses the same restore flags as the delete dialog's dismiss.
        dialog.onDismissCallback = {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Uses the same immersive flags as before the delete dialog, applied before show.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        dialog.show()
        val message = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger.info(message)

    }

    abstract fun onFileSelected(file: R3DocxFileInfo)

    /**
     * Dialogs still showing are dismissed before super.onDestroy so their windows are not leaked.
     * cancel() then cancels every coroutine in scope, and any exception it throws is ignored.
     */
    override fun onDestroy() {
        deleteDialog?.let { if (it.isShowing) it.dismiss() }
        permissionDialog?.let { if (it.isShowing) it.dismiss() }
        super.onDestroy()
        try {
            cancel()
        } catch (e: Exception) {
        }
    }

    /**
     * Called on the UI thread once for each deleted file, and processSelectedFiles always passes
     * true as success.
     */
    abstract fun onFileProcessed(file: R3DocxFileInfo, success: Boolean)
    /**
     * Its value goes into the indexed event logged after a deletion when pendingAction is 0.
     */
    abstract fun getRequestMode(): Int
    abstract fun handleResultCode(resultCode: Int)

    // 处理外部存储权限请求的结果
    override fun onTreeAccessResult(data: Intent, isPrimaryVolume: Boolean, isDelete: Boolean) {
        // The picker result must carry a URI; an Intent with null data throws here.
        val uri = data.data!!
        // The folder is accepted only when StorageUtils reports the URI as a volume root and
        // isPrimaryVolume is true. The tree URI is saved first, and then the pending delete or
        // rename resumes.
        if (StorageUtils.isPrimaryVolumeRoot(uri) && isPrimaryVolume) {
            StorageUtils.saveTreeUri(this, data)
            // isDelete picks which pending work continues: the queued selectedFiles, or the kept
            // rename dialog with the inherited root path and suffix. If no rename dialog was kept,
            // nothing happens.
            if (isDelete) processSelectedFiles() else permissionDialog?.doRename(
                super.currentRootPath,
                super.currentNameSuffix
            )
            val message = StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Logger.info(message)
        } else {
            // Any other folder shows a failure toast, using a string resource given by numeric id,
            // and reopens the tree picker so the user can choose again.
            ToastUtils.show(
                this,
                R.layout.failed_toast_r3_layout,
                getString(2131886703))
            // If treeLauncher is null, the picker is not reopened and the pending work stays
            // waiting.
            treeLauncher?.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
        }
    }

    /**
     * Does nothing by default, and subclasses override it to react to the access result.
     */
    open fun onSdCardAccessResult(granted: Boolean) {
        // 子类实现
    }

    /**
     * Queues deletion of selectedFiles on TaskExecutor using the inherited fileDeleter and its
     * context, and each file's result comes back through the listener below.
     */
    fun processSelectedFiles() {
        if (selectedFiles.isNullOrEmpty()) return
        val helper = fileDeleter
        TaskExecutor.getInstance().execute(FileDeleter(helper, selectedFiles, helper.context, object : FileDeleteListener {
            override fun onFileDeleted(processedFile: R3DocxFileInfo) {
                // Posted with runOnUiThread because this callback may arrive on the executor's
                // thread, and onFileProcessed may touch views.
                runOnUiThread { onFileProcessed(processedFile, true) }
            }

            // Runs when the batch ends. The queue is cleared and nulled, so a later call does
            // nothing until selectedFiles is set again, and then the event for pendingAction is
            // logged.
            override fun onAllDeleted() {
                if (selectedFiles != null) {
                    selectedFiles?.clear()
                    selectedFiles = null
                }
                // For example, pendingAction 0 logs an indexed event valued by getRequestMode(), 1
                // logs a search event, and 2 logs nothing.
                if (pendingAction == DEFAULT_FLAG) {
                    AppUtils.logIndexedEvent(
                        this@ExternalSdCardPermissionActivity,
                        StringDecoder.decode("", ""),
                        getRequestMode()
                    )
                } else if (pendingAction == 1) AppUtils.logSearchEvent(
                    this@ExternalSdCardPermissionActivity,
                    StringDecoder.decode("", "")
                )
            }
        }))
    }

    // 在子类中处理具体逻辑
    open fun onAccessDenied() {}


}
