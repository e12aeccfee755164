package app.locale

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
// import app.adswitch.TopAdSwitcher
import app.analytics.Analytics
import app.crypto.StringDecoder
import app.log.Logger2
import app.pagelist.PageClickListener
import app.recentfiles.AppConfig
import app.recentfiles.EventConfig
import state.ActivityStateChecker
// import app.task.Task2
import toast.ToastUtils
import app.util2.AppUtils
import app.util3.MiscHelpers
// import com.lorretec.wpslib.fc.hssf.formula.StringJoin
import com.lorretec.wpslib.system.beans.pagelist.APageListView
import com.lorretec.wpslib.viewer.scroll.WPSScrollHandle
import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter
import com.common.pdfandwpscommon.w.LoadingView
// import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.controllers.a_2
// import com.inmobi.ads.controllers.b_2
// import com.inmobi.ads.controllers.d_2
// import com.inmobi.media.a1_2
// import com.inmobi.media.g_2
// import com.inmobi.media.h9_2
// import com.inmobi.media.k6_2
// import com.inmobi.media.pb_2
// import com.inmobi.media.rb_2
// import com.inmobi.media.vc_2
import pdfreader.pdfviewer.free.officetool.R3MainActivity
// import pdfreader.pdfviewer.free.officetool.a.bm.HomeBanner
// import pdfreader.pdfviewer.free.officetool.a.bm.HomeTopBanner
// import pdfreader.pdfviewer.free.officetool.ui.dialog.PermissionQDialog
// import pdfreader.pdfviewer.free.officetool.ui.filelist.FileTabsFragment
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity

/**
 * Runnable that performs one of several deferred tasks, selected by [taskType],
 * on the given [target] with the given [argument].
 */
class ActivityTaskRunnable(val taskType: Int, val target: Any?, val argument: Any?) :
    Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val editText = target as EditText

                val activity = argument as Activity
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true

                editText.requestFocus()
                val inputMethodManager = activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE
                )
                if (inputMethodManager is InputMethodManager) {
                    inputMethodManager.showSoftInput(editText, 0)
                }
                if (editText.text != null && editText.text.toString().isNotEmpty()) {
                    editText.setSelection(
                        0,
                        editText.text.length
                    )
                }
            }

            1 -> {
                val handle = target as WPSViewerScrollHandleInter
                val view = argument as View
                handle.addView(view, RelativeLayout.LayoutParams(-1, -1))
                val params = RelativeLayout.LayoutParams(-2, -2)
                params.addRule(13, -1)
                val d: View? = handle.pageView
                d?.visibility = View.GONE

                handle.addView(d, params)
                if (view is APageListView) {
                    handle.listView = view
                    view.onItemClickListener = PageClickListener(handle)
                    val s: WPSScrollHandle? = handle.scrollHandle
                    s?.setupLayout(handle)
                    val sc: WPSScrollHandle? = handle.scrollHandle
                    sc?.setListView(handle.listView)
                    val l: APageListView? = handle.listView
                    l?.setScrollHandleListener(handle)

                    val loadingView: LoadingView? = handle.loadingView
                    loadingView?.visibility = View.GONE
                    handle.removeView(loadingView)
                }
            }

//            2 -> {
//                val task = target as Runnable
//                val callback = argument as Task2.TaskCallback
//                try {
//                    task.run()
//                } catch (e: Exception) {
//                    (callback as Task2.DefaultCallback).owner.onError(e)
//                    throw e
//                }
//            }

//            3 -> a_2.a(target as a_2, argument as vc_2)
//            4 -> b_2.a(target as b_2, argument as RelativeLayout)
//            5 -> d_2.z(target as d_2, argument as AdMetaInfo)
//            6 -> a1_2.b(target as g_2, argument as String)
//            7 -> k6_2.a(target as k6_2, argument as h9_2)
//            8 -> pb_2.a(target as pb_2, argument as rb_2)
//            9 -> {
//                val activity = target as R3MainActivity
//                val args = argument as Array<String>

//                if (TextUtils.equals(
//                        args[0],
//                        StringDecoder.decode(
//                            "",
//                            ""
//                        )
//                    )
//                ) {
//                    activity.onRefreshRequested()
//                } else {
//                    val handler: Handler = activity.handler
//                    val fragments = activity.fragments
//                    if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        StringDecoder.decode(
//                            "",
//                            ""
//                        )
//                        Logger2.logEmpty()
//                        activity.awaitingPermission = false
//                        activity.updatePermissionState(false)
//                        activity.updateFileViews(false)
//                        activity.refreshUi()

//                        if (activity.viewPager.isAttachedToWindow) {
//                            activity.reloadFileLists()
//                        } else {
//                            handler.postDelayed(
//                                R3MainActivity.PagerAttachRunnable(),
//                                300
//                            )
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        ) || TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode("", "")
//                        )
//                    ) {
//                        if (activity.awaitingPermission) {
//                            activity.awaitingPermission = false
//                            handler.postDelayed(
//                                R3MainActivity.PermissionResumeRunnable(activity),
//                                100
//                            )
//                        }
//                        activity.updatePermissionState(true)
//                        activity.updateFileViews(true)
//                        activity.refreshPermissionState()
//                        activity.reloadFileLists()

//                        if (ToastUtils.logPermissionEvents) {
//                            val eventValues =
//                                EventConfig.getInstance(activity)
//                                    .oneTimeEventValues
//                            // The event is only reported once; the stored values remember it
//                            if (!eventValues.contains(
//                                    StringDecoder.decode("", "")
//                                )
//                            ) {
//                                var eventLabel =
//                                    if (activity.firstOpen) StringDecoder.decode(
//                                        "",
//                                        ""
//                                    ) else StringDecoder.decode(
//                                        "",
//                                        ""
//                                    )

//                                eventLabel += StringDecoder.decode(
//                                    "",
//                                    ""
//                                )
//                                if (Build.VERSION.SDK_INT >= 30) {
//                                    val accessState = activity.allFilesAccessState
//                                    if (accessState == 1) {
//                                        eventLabel =
//                                            MiscHelpers.newBuilderStr(
//                                                eventLabel
//                                            ).append(
//                                                StringDecoder.decode("", "")
//                                            )
//                                            .toString()
//                                    } else if (accessState == 3) {
//                                        eventLabel =
//                                            MiscHelpers.newBuilderStr(
//                                                eventLabel
//                                            ).append(
//                                                StringDecoder.decode("", "")
//                                            )
//                                            .toString()
//                                    } else if (accessState == 4) {
//                                        eventLabel =
//                                            MiscHelpers.newBuilderStr(
//                                                eventLabel
//                                            ).append(
//                                                StringDecoder.decode("", "")
//                                            )
//                                            .toString()
//                                    } else {
//                                        eventLabel =
//                                            MiscHelpers.newBuilderStr(
//                                                eventLabel
//                                            ).append(
//                                                StringDecoder.decode("", "")
//                                            )
//                                            .toString()
//                                    }
//                                } else if (activity.permissionResult == -1) {
//                                    if (activity.deniedCount == 0) {
//                                        eventLabel =
//                                            MiscHelpers.newBuilderStr(
//                                                eventLabel
//                                            ).append(
//                                                StringDecoder.decode("", "")
//                                            )
//                                            .toString()
//                                    } else {
//                                        eventLabel =
//                                            MiscHelpers.newBuilderStr(
//                                                eventLabel
//                                            ).append(
//                                                StringDecoder.decode("", "")
//                                            )
//                                            .toString()
//                                    }
//                                } else {
//                                    val source = activity.permissionSource
//                                    if (source == 1) {
//                                        eventLabel =
//                                            MiscHelpers.newBuilderStr(
//                                                eventLabel
//                                            ).append(
//                                                StringDecoder.decode("", "")
//                                            )
//                                            .toString()
//                                    } else if (source == 2) {
//                                        eventLabel =
//                                            MiscHelpers.newBuilderStr(
//                                                eventLabel
//                                            ).append(
//                                                StringDecoder.decode("", "")
//                                            )
//                                            .toString()
//                                    }
//                                }


//                                if (!eventLabel.contains(
//                                        StringDecoder.decode(
//                                            "",
//                                            ""
//                                        )
//                                    )
//                                ) {
//                                    val builder = StringBuilder()
//                                        .append(StringDecoder.decode("", ""))
//                                    AppUtils.logErrorEvent(
//                                        activity,
//                                        builder.append(
//                                            if (activity.firstOpen) StringDecoder.decode(
//                                                "",
//                                                ""
//                                            ) else StringDecoder.decode(
//                                                "",
//                                                ""
//                                            )
//                                        ).append(StringDecoder.decode("", ""))
//                                            .toString()
//                                    )
//                                }

//                                AppUtils.logErrorEvent(
//                                    activity, StringDecoder.decode("", "") + eventLabel
//                                )


//                                EventConfig.getInstance(activity)
//                                    .oneTimeEventValues =
//                                    eventValues + StringDecoder.decode("", "")
//                                EventConfig.getInstance(activity)
//                                    .saveConfig(activity)
//                            }
//                        }
//                        activity.refreshUi()
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        activity.updatePermissionState(false)
//                        activity.finish()
//                        if (activity.logExit) {
//                            Analytics.getInstance().logEvent(
//                                StringDecoder.decode(
//                                    "",
//                                    ""
//                                )
//                            )
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        if (activity.permissionDialog == null) {
//                            activity.permissionDialog = PermissionQDialog(
//                                activity,
//                                StringDecoder.decode("", "")
//                            )
//                            activity.permissionDialog.setOnDismissListener(R3MainActivity.PermissionDismissListener())
//                            activity.permissionDialog.listener = R3MainActivity.PermissionDialogListener(activity)
//                        }
//                        if (!activity.permissionDialog.isShowing()) {
//                            activity.permissionDialog.show()
//                            activity.permissionSource = 2
//                            activity.trackPermissionStep(6)
//                            if (activity.permissionRequestState == 0) {
//                                activity.permissionRequestState = 1
//                            }

//                            AppUtils.logDialogEvent(
//                                activity,
//                                StringDecoder.decode(
//                                    "",
//                                    ""
//                                )
//                            )
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        StringDecoder.decode(
//                            "",
//                            ""
//                        )
//                        Logger2.logEmpty()

//                        if (!activity.viewPager.isAttachedToWindow) {
//                            handler.postDelayed(
//                                R3MainActivity.PagerRetryRunnable(),
//                                500
//                            )
//                        } else {
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                            Logger2.logEmpty()
//                            val page = activity.currentPage
//                            if (page >= 0 && page < fragments.size) {
//                                val fragment = fragments[activity.currentPage]
//                                if (fragment.H()
//                                    && (fragment !is FileTabsFragment
//                                            || fragment.tabFragments.get(fragment.currentTabIndex())
//                                        .H())
//                                ) {
//                                    handler.postDelayed(
//                                        R3MainActivity.PageRefreshRunnable(
//                                            activity
//                                        ), 200
//                                    )
//                                    return
//                                }
//                                handler.postDelayed(
//                                    R3MainActivity.PageLoadRunnable(),
//                                    300
//                                )
//                            }
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        StringDecoder.decode(
//                            "",
//                            ""
//                        )
//                        Logger2.logEmpty()
//                        if (AppConfig.getInstance(activity).pageCount == activity.hashCode()) {
//                            activity.refreshOnResume = true
//                            activity.reloadOnResume = true
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        try {
//                            val pageIndex = args[1].toInt()
//                            if (pageIndex >= 0 && pageIndex < fragments.size) {
//                                activity.currentPage = pageIndex
//                                StringDecoder.decode(
//                                    "",
//                                    ""
//                                )
//                                Logger2.logEmpty()
//                                activity.viewPager.setCurrentItem(
//                                    activity.currentPage
//                                )
//                            }
//                        } catch (th: NumberFormatException) {
//                            th.printStackTrace()
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        if (ActivityStateChecker.isAvailable(activity)
//                            && !AppConfig.getInstance(activity)
//                                .enterPreviewNormal
//                            && !activity.refreshPermissionState() && AppUtils.isFlagBEnabled(
//                                activity
//                            )
//                        ) {
//                            TopAdSwitcher.instance.useAlternative()
//                        } else if (!activity.bannerSuppressed) {
//                            TopAdSwitcher.instance.useBanner()
//                            if (!activity.isFinishing && !activity.isDestroyed
//                                && ActivityStateChecker.isAvailable(
//                                    activity
//                                )
//                            ) {
//                                if (HomeTopBanner.getInstance().loadPending) {
//                                    activity.topBannerContainer.visibility = View.VISIBLE

//                                    handler.removeMessages(
//                                        30952
//                                    )
//                                    val banner = HomeTopBanner.getInstance()
//                                    val container: LinearLayout = activity.topBannerContainer
//                                    if (banner.loadPending) {
//                                        StringJoin.join(
//                                            "",
//                                            "", banner.adKey
//                                        )
//                                        banner.loadPending = false
//                                        banner.load(activity, container)
//                                    }
//                                }
//                            }
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        val message = StringDecoder.decode(
//                            "",
//                            ""
//                        )
//                        StringDecoder.decode(
//                            "",
//                            ""
//                        )
//                        StringDecoder.decode(
//                            "",
//                            ""
//                        )
//                        Logger2.log(message)

//                        val delayText = args[1]
//                        val delay: Long =
//                            if (!TextUtils.isEmpty(delayText)) try {
//                                delayText.toLong()
//                            } catch (e: Exception) {
//                                e.printStackTrace()
//                                -1L
//                            } else -1L

//                        if (delay >= 0L) {
//                            handler.sendEmptyMessageDelayed(
//                                30950,
//                                delay
//                            )
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        val bannerDelay = AppUtils.getLongTimeoutMillis(activity)
//                        HomeBanner.getInstance().tag
//                        StringDecoder.decode("", "")
//                        Logger2.logEmpty()
//                        if (bannerDelay > 0L) {
//                            handler.sendEmptyMessageDelayed(
//                                30951,
//                                bannerDelay
//                            )
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        val topBannerDelay = AppUtils.getLongTimeoutMillis(activity)
//                        HomeTopBanner.getInstance().adKey
//                        StringDecoder.decode("", "")
//                        Logger2.logEmpty()
//                        if (topBannerDelay > 0L) {
//                            handler.sendEmptyMessageDelayed(
//                                30952,
//                                topBannerDelay
//                            )
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        )
//                    ) {
//                        if (!activity.isFinishing && !activity.isDestroyed) {
//                            activity.showPendingDialog()
//                        }
//                    } else if (TextUtils.equals(
//                            args[0],
//                            StringDecoder.decode(
//                                "",
//                                ""
//                            )
//                        ) && !R3MainActivity.dialogsBlocked && !activity.isFinishing
//                        && !activity.isDestroyed
//                    ) {
//                        val extraDialog: Dialog? = activity.extraDialog

//                        if (extraDialog == null || !extraDialog.isShowing) {
//                            val noticeDialog: Dialog? = activity.noticeDialog


//                            if (noticeDialog == null || !noticeDialog.isShowing) {
//                                val permissionDialog: Dialog? = activity.permissionDialog


//                                if (permissionDialog == null || !permissionDialog.isShowing) {
//                                    AppUtils.logScreenView(
//                                        activity,
//                                        StringDecoder.decode(
//                                            "",
//                                            ""
//                                        )
//                                    )
//                                }
//                            }
//                        }
//                    }
//                }
//            }

            else -> {
                val fragment = target as Fragment
                val activity = argument as PRTSearchActivity
                (fragment as PRTFileListFragment).searchFiles(activity.searchKeyword)
            }
        }
    }
}
