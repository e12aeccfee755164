/*
 * Holds the callbacks and the message handler that drive the main screen of R3MainActivity:
 * loading file lists, opening a chosen file, waiting for storage access, starting or cancelling a
 * scheduled job, and showing the home banner. MainHandler dispatches on message codes and reposts
 * some codes to itself to retry later. The runnables are posted back to the UI thread after scans,
 * file loads or level checks. Most pieces read and write shared fields on the activity, such as
 * currentTab, fragments, scanning, dataLoaded and bannerPending. Many steps also log analytics
 * events.
 */
package pdfreader.pdfviewer.free.officetool

import network.NetworkUtil

import app.crypto.ImmersiveUiAction
import common.LevelActionRunnable
import app.crypto.StringDecoder

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View

import analytics.Analytics
import executor.TaskExecutor
import feedback.FeedbackClickListener
import feedback.FeedbackDismissListener
import app.recentfiles.AppConfig
import files.LoadFilesTask
import app.recentfiles.RecentFileUpdater
import functions.Action
import jobs.ScheduledJob
import app.log.Logger2
import scan.ScanCallback
import tasks.HandlerTask
import tools.DeviceStats
import app.share.FileOpener
import app.util2.AppUtils as SupportUtils
import app.util2.AppUtils

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smart.refresh.layout.constant.RefreshState

import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle
import pdfreader.pdfviewer.free.officetool.a.bm.ExitPreviewFull
import pdfreader.pdfviewer.free.officetool.a.bm.HomeTopBanner
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.BottomTipsDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.DialogConstants
import pdfreader.pdfviewer.free.officetool.ui.dialog.PermissionQDialog
import pdfreader.pdfviewer.free.officetool.ui.filelist.FileTabsFragment
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment

/**
 * Posted after files are loaded for a given tab. It shows the feedback dialog only when the user
 * is still on that tab and the load returned at least one file. An empty result, or a tab switch
 * in the meantime, shows nothing.
 */
class FilesLoadedRunnable(
    private val requestTab: Int,
    private val files: ArrayList<*>,
    private val handler: MainHandler
) : Runnable {
    override fun run() {
        val h = handler
        if (h.activity.currentTab == requestTab && files.size > 0) {
            h.activity.showFeedbackDialog()
        }
    }
}

/**
 * Shows the feedback dialog with no condition, after a log call.
 */
class ReloadRunnable(private val activity: R3MainActivity) : Runnable {
    override fun run() {
        StringDecoder.decode("", "")
        val a = activity
        a.loadFinished
        Logger2.logEmpty()
        a.showFeedbackDialog()
    }
}

class FeedbackHolder

/**
 * Builds and shows the thank-you bottom sheet with its star animation. If inflating or showing the
 * sheet throws, the stack trace is printed and no sheet appears.
 */
class FeedbackRunnable(private val activity: R3MainActivity) : Runnable {
    override fun run() {
        // The click listener and the dismiss listener get this same FeedbackHolder instance, so
        // both work on one shared object.
        val s = FeedbackHolder()
        val a = activity
        try {
            val d = BottomSheetDialog(a, R.style.BottomDialogStyle)
            d.setCanceledOnTouchOutside(true)
            val v = LayoutInflater.from(a).inflate(R.layout.feedback_dialog_feedback_thank, null)
            d.setContentView(v)
            // The bottom sheet wraps the inflated view in a parent container. Making that parent
            // transparent leaves only the inflated layout's own background visible.
            val p = v.parent as View
            p.setBackgroundResource(android.R.color.transparent)
            val anim = v.findViewById<LottieAnimationView>(R.id.rate_iv_rate)
            // The animation view is stored in the shared AppUtils.animationView, which replaces
            // any view stored by an earlier sheet. The steps that follow stop and restart the
            // animation through that shared reference.
            AppUtils.animationView = anim
            anim?.setImageAssetsFolder("images/rate_five_star")
            val active = AppUtils.animationView
            // If the stored view is already animating, it is cancelled first, so playAnimation
            // starts a fresh run rather than continuing one in progress.
            if (active?.isAnimating == true) {
                AppUtils.animationView?.cancelAnimation()
            }
            AppUtils.animationView?.playAnimation()
            v.findViewById<View>(R.id.tv_ok).setOnClickListener(FeedbackClickListener(0, d, s))
            d.setOnDismissListener(FeedbackDismissListener(s, 0))
            d.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Clears the global flag that marks an open-app ad as being on screen.
 */
class BackAdRunnable : Runnable {
    override fun run() {
        BackOpenAdLifeCycle.isShowingAd = false
    }
}

/**
 * Runs on the UI thread after a scan finishes. It refreshes the file list and views, marks the
 * data as loaded, ends any pull-to-refresh in progress, and logs an event chosen by whether the
 * tabs are ready.
 */
class ScanFinishedRunnable(private val owner: ScanCallbackImpl) : Runnable {
    override fun run() {
        StringDecoder.decode("", "")
        Logger2.logEmpty()
        val a = owner.activity
        // Everything is skipped when the activity is closing, because the steps below touch its
        // views and fragments.
        if (!a.isFinishing && !a.isDestroyed) {
            // scanning is reset only when scanRequested is false; while scanRequested is set,
            // scanning stays true.
            if (!a.scanRequested) {
                a.scanning = false
            }
            a.refreshFileList(true)
            a.updateViews()
            a.dataLoaded = true
            DialogConstants.initialValue
            val r1 = a.refreshLayout
            // finishRefresh runs only while the layout is in the Refreshing state. A scan that was
            // not started by pull-to-refresh leaves the refresh header as it is.
            if (r1.state == RefreshState.Refreshing) {
                r1.finishRefresh()
            }
            if (a.tabsReady) {
                val f1 = a.fragments
                // Bounds check before indexing: with currentTab 2 and only two fragments, the
                // lookup is skipped. The cast assumes the fragment at currentTab is a
                // FileTabsFragment and throws for any other type.
                if (f1 != null && f1.size > a.currentTab) {
                    val t = f1[a.currentTab] as FileTabsFragment
                    if (t.getCurrentSelectionActive()) {
                        val s = StringDecoder.decode("", "")
                        Analytics.getInstance().logEvent(s)
                    }
                }
            } else {
                val s2 = StringDecoder.decode("", "")
                Analytics.getInstance().logEvent(s2)
            }
        }
    }
}

/**
 * Opens the image-to-PDF chooser from the main activity.
 */
class ImgLaunchRunnable(private val activity: R3MainActivity) : Runnable {
    override fun run() {
        R3Img2PDFChooseActivity.ActivityLauncher.start2(activity)
    }
}

/**
 * Logs an event, then clears the onDismiss callback on the ExitPreviewFull instance so a later
 * dismiss does not call it again. Always returns null.
 */
class ExitAction : Action {
    override fun invoke(): Any? {
        val p = StringDecoder.decode("", "")
        Analytics.getInstance().logEvent(p)
        ExitPreviewFull.instance.onDismiss = null
        return null
    }
}

/**
 * Handler bound to the activity. It is built with the no-argument Handler constructor, so it uses
 * the looper of the thread that creates it. Codes 1001 and 1002 open a file and load file lists,
 * 1003 waits for storage access, 30950 to 30952 handle the job and the banner, and any other code
 * is ignored.
 */
class MainHandler(val activity: R3MainActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        val a = activity
        when (msg.what) {
            1001 -> {
                a.loadingView.visibility = 0
                // msg.obj carries the file to open, or null. When it is null, a tips dialog is
                // shown instead of opening a file, and dismissing the dialog runs
                // ImmersiveUiAction.
                val info = msg.obj as R3DocxFileInfo?
                if (info == null) {
                    val d = BottomTipsDialog(a, a.getString(2131886496), a.getString(2131886446), null)
                    d.inflateContent()
                    val ui = ImmersiveUiAction(a)
                    d.onDismissCallback = { ui.invoke() }
                    a.window.decorView.systemUiVisibility = 5892
                    d.show()
                } else {
                    // The recent-files record is updated on the executor, while the file opens at
                    // once without waiting for that update.
                    val r = a.recentFileManager
                    TaskExecutor.getInstance().execute(RecentFileUpdater(r, info, true))
                    FileOpener.openFile(a, info, false, "")
                }
                // Puts the opened file first in every file-list tab's adapter and then refreshes
                // each adapter. A file that contains reports as already present is not added a
                // second time, but the refresh happens either way.
                if (info != null) {
                    val f1 = a.fragments
                    if (f1 != null) {
                        for (x in f1) {
                            if (x is FileTabsFragment) {
                                for (y in x.tabFragments) {
                                    // Every child of tabFragments is cast to PRTFileListFragment,
                                    // so any other type would throw ClassCastException.
                                    val z = (y as PRTFileListFragment).adapter
                                    if (z != null) {
                                        val rr: ArrayList<R3DocxFileInfo> = z.items
                                        if (!rr.contains(info)) {
                                            rr.add(0, info)
                                        }
                                        z.notifyDatasetChanged()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            1002 -> {
                // Loading waits until the loading view is attached to the window, checking again
                // every 500 ms. The code sets no limit on how many times it retries.
                if (!a.loadingView.isAttachedToWindow) {
                    sendEmptyMessageDelayed(1002, 500)
                    return
                }
                val r = a.recentFileManager
                // The current tab is read when the task is built, so switching tabs afterwards
                // does not change which tab this task loads. Results come back through a
                // HandlerTask that wraps this handler.
                val callback = HandlerTask(this, 8)
                val tab = a.currentTab
                TaskExecutor.getInstance().execute(LoadFilesTask(r, callback, tab))
            }

            // Polls every 200 ms until storage access is granted, then relaunches the main screen.
            1003 -> {
                // On API R and later, access is judged by isExternalStorageManager. Earlier
                // versions use hasStoragePermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        val a3 = a
                        val p = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.log(p)
                        // Removing the queued 1003 messages stops the retry loop, so only this one
                        // relaunch takes place.
                        removeMessages(1003)
                        com.lorretec.base.utils.ActionTracker.track(18, 0L)
                        val intent = Intent(a3, R3MainActivity::class.java)
                        // CLEAR_TOP with the activity's own class brings back the main screen and
                        // closes any activities above it. The pending extra is passed along to the
                        // relaunched screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra(StringDecoder.decode("", ""), true)
                        intent.putExtra(StringDecoder.decode("", ""), a3.pendingExtra)
                        a3.startActivity(intent)
                        // One event is logged, with its string chosen by launchMode: 3, 4, or any
                        // other value.
                        when (a3.launchMode) {
                            3 -> AppUtils.logPurchaseEvent(a3, StringDecoder.decode("", ""))
                            4 -> AppUtils.logPurchaseEvent(a3, StringDecoder.decode("", ""))
                            else -> AppUtils.logPurchaseEvent(a3, StringDecoder.decode("", ""))
                        }
                    } else {
                        sendEmptyMessageDelayed(1003, 200)
                        return
                    }
                } else {
                    if (R3MainActivity.hasStoragePermission(a)) {
                        val a3 = a
                        val p = StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        Logger2.log(p)
                        // Only this branch dismisses an open permission dialog and calls
                        // clearState before relaunching. The API R branch instead records action
                        // 18 and logs a purchase event.
                        val dlg = a3.permissionDialog
                        if (dlg != null && dlg.isShowing) {
                            a3.permissionDialog?.dismiss()
                        }
                        R3MainActivity.clearState(a3)
                        removeMessages(1003)
                        val intent = Intent(a3, R3MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra(StringDecoder.decode("", ""), true)
                        intent.putExtra(StringDecoder.decode("", ""), a3.pendingExtra)
                        a3.startActivity(intent)
                        return
                    } else {
                        sendEmptyMessageDelayed(1003, 200)
                        return
                    }
                }
            }

            // Codes 30950 and 30951 start and cancel the shared ScheduledJob instance.
            30950 -> {
                ScheduledJob.instance.start()
            }

            30951 -> {
                ScheduledJob.instance.cancel()
            }

            // Shows the home top banner, or marks it pending when banners are suppressed or offline.
            30952 -> {
                val a4 = a
                R3MainActivity.handlerName
                // When the activity is closing or storage permission is missing, the banner is
                // dropped and no retry is scheduled.
                if (a4.isFinishing || a4.isDestroyed) return
                if (!R3MainActivity.hasStoragePermission(a4)) return
                // While banners are suppressed, the request is only remembered in bannerPending,
                // and the container is not made visible.
                if (R3MainActivity.bannerSuppressed) {
                    val cfg = HomeTopBanner.Companion.getInstance()
                    cfg.getTag() + StringDecoder.decode("", "")
                    Logger2.logEmpty()
                    a4.bannerPending = true
                } else {
                    a4.bannerContainer.visibility = 0
                    // Any queued 30952 messages are removed so a second request does not show the
                    // banner again.
                    a4.handler.removeMessages(30952)
                    val cfg = HomeTopBanner.Companion.getInstance()
                    val target = a4.bannerContainer
                    cfg.getTag() + StringDecoder.decode("", "")
                    SupportUtils.reportUnsupported()
                    // The container is already visible at this point. When there is no network,
                    // loadPending is set on the banner and showAd is not called.
                    if (!NetworkUtil.isNetworkAvailable(a4)) {
                        com.lorretec.wpslib.fc.hssf.formula.b_2.i("", "", cfg.getTag())
                        cfg.loadPending = true
                    } else {
                        com.lorretec.wpslib.fc.hssf.formula.b_2.i("", "", cfg.getTag())
                        cfg.showAd(a4, target, null, true)
                    }
                }
            }
        }
    }

    companion object {
        const val NONE = 0
    }
}

/**
 * Compares the percentage from DeviceStats against a threshold and runs LevelActionRunnable on the
 * UI thread when it is below. The threshold is 50 unless debug mode supplies
 * debugMemoryDialogThreshold; if reading or converting that value throws, it falls back to 50.
 * Example: with the default, a reading of 42 triggers the action and 60 does not.
 */
class LevelCheckRunnable(val activity: R3MainActivity) : Runnable {
    override fun run() {
        val c = DeviceStats.getPercent()
        val s = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger2.log(s)
        val f: Float = if (AppConfig.getInstance(activity).openDebug) {
            try {
                val l = AppConfig.getInstance(activity).debugMemoryDialogThreshold
                StringDecoder.decode("", "")
                Logger2.logEmpty()
                l.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                50.0f
            }
        } else {
            50.0f
        }
        // The comparison is strict, so a reading of exactly 50.0 against the default threshold
        // does nothing.
        if (c < f) {
            activity.runOnUiThread(LevelActionRunnable(this, c))
        }
    }
}

/**
 * Sets a fixed system UI visibility value on the activity held by the given LevelCheckRunnable and
 * returns null.
 */
class SystemUiAction(private val owner: LevelCheckRunnable) : Action {
    override fun invoke(): Any? {
        val activity = owner.activity
        activity.window.decorView.systemUiVisibility = 14082
        return null
    }
}

/**
 * Writes a log entry and logs one analytics event.
 */
class TrackRunnable : Runnable {
    override fun run() {
        StringDecoder.decode("", "")
        Logger2.logEmpty()
        val s = StringDecoder.decode("", "")
        Analytics.getInstance().logEvent(s)
    }
}

/**
 * Dismiss listener whose body is empty, so dismissing does nothing here.
 */
class ExitDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
    }
}

/**
 * Writes a log entry and logs one analytics event.
 */
class TrackRunnableD : Runnable {
    override fun run() {
        StringDecoder.decode("", "")
        Logger2.logEmpty()
        val s = StringDecoder.decode("", "")
        Analytics.getInstance().logEvent(s)
    }
}

/**
 * Logs one analytics event and does nothing else.
 */
class TrackRunnableOther : Runnable {
    override fun run() {
        val s = StringDecoder.decode("", "")
        Analytics.getInstance().logEvent(s)
    }
}

/**
 * runOnUiThread passes each scan completion to the UI thread, because ScanFinishedRunnable works
 * with views and fragments.
 */
class ScanCallbackImpl(val activity: R3MainActivity) : ScanCallback {
    override fun onScanFinished() {
        activity.runOnUiThread(ScanFinishedRunnable(this))
    }
}

/**
 * onAllow stores tab 2 as the pending tab and then opens it. close only logs two events and
 * changes no state.
 */
class PermissionCallback(private val activity: R3MainActivity) : PermissionQDialog.PermissionQCallback {
    override fun onAllow() {
        activity.pendingTab = 2
        activity.openTab(2)
    }

    override fun close() {
        val s = StringDecoder.decode("", "")
        Analytics.getInstance().logEvent(s)
        val p = StringDecoder.decode("", "")
        AppUtils.logDialogEvent(activity, p)
    }
}
