package com.zaldadex.upgradelib.helper

// import analytics.AnalyticsUtils (with the purchase kind below)
import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.lib.flutter.encrypt.NativeAppGlobalApi
import e9.q_2
import io.flutter.plugin.common.BasicMessageChannel
import pigeon.PigeonErrors
import synchronization.SynchronizationGuard
import persistence.SQLiteEventStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.flutter.plugins.pathprovider.Messages
// import listener.OnItemsChangedListener (not recovered)
// import pdfreader.pdfviewer.free.officetool.R3MainActivity (with the purchase kind below)
import app.filebrowser.BaseActivity
// import user.RefreshMode (not recovered)
// import user.UserManager (not recovered)
import vip.VipUtils

class CallbackAdapter2(@JvmField val target: Any?, @JvmField val type: Int) : InAppUpdateManager.AppUpdateListener,
        Continuation<Any?, Any?>, BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, SuccessContinuation<Any?, Any?>,
        SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, xb.b_2<Any?>, Observer<Any?> {

    override fun onUpdateCheck(appUpdateInfo: AppUpdateInfo?) {
        val target = this.target as InAppUpdateManager
        if (appUpdateInfo != null && appUpdateInfo.installStatus() == 11) {
            UpgradeHelper.updateInProgress = true
            val listener = UpdateInstallListener(target)
            try {
                target.appUpdateManager?.registerListener(listener)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                target.appUpdateManager?.completeUpdate()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun apply(input: Any?): Any? {
        val target = this.target as q_2
        val database = input as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + target.b.a()).execute()
        return null
    }

    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val target = this.target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            target.setResult(task.result)
        } else if (task.exception != null) {
            target.setException(task.exception!!)
        }
        return null
    }

    // waits for listener.OnItemsChangedListener, R3MainActivity.loadBackupStatus and user.UserManager/RefreshMode
    // (not recovered):
    // override fun onItemsChanged(items: ArrayList<*>, responseCode: Int) {
    //     val target = this.target as R3MainActivity
    //     if (target.loadBackupStatus == responseCode) {
    //         if (items.size > 3) {
    //             VipUtils.saveLocal("", "")
    //             AnalyticsUtils.track()
    //             UserManager.getInstance(target).refresh(RefreshMode.SILENT)
    //             UserManager.getInstance(target).bind(target)
    //         }
    //     }
    // }

    override fun then(result: Any?): Task<Any?> {
        val target = this.target as ConfigFetchHandler.a_2
        return Tasks.forResult<Any?>(target)
    }

    override fun reply(reply: Any?) {
        @Suppress("UNCHECKED_CAST")
        val target = this.target as () -> Unit
        target.invoke()
    }

    override fun fetchData(): Any? {
        val target = this.target as d9.j_2
        for (transportContext in target.b.D()) {
            target.c.a(transportContext, 1)
        }
        return null
    }

    override fun onMessage(message: Any?, res: BasicMessageChannel.Reply<Any?>) {
        // Type 7 answers the native API channel, any other type the path provider channel.
        when (type) {
            // waits for a call(key) member of NativeAppGlobalApi (its one-key reads are hasKey/getString2; which
            // one is meant is not told):
            // 7 -> {
            //     val target = this.target as NativeAppGlobalApi
            //     VipUtils.saveLocal("", "")
            //     val args = message as List<*>
            //     val key = args[0] as String
            //     val wrapped: List<Any?> = try {
            //         listOf(target.call(key))
            //     } catch (e: Throwable) {
            //         PigeonErrors.wrapError(e)
            //     }
            //     res.reply(wrapped)
            // }
            else -> {
                val target = this.target as Messages.a_2
                var list = ArrayList<Any?>()
                try {
                    list.add(0, (target as io.flutter.plugins.pathprovider.a_2).a_5.cacheDir.path)
                } catch (e: Throwable) {
                    list = Messages.wrapError(e)
                }
                res.reply(list)
            }
        }
    }

    override fun onChanged(value: Any?) {
        val target: Activity = this.target as BaseActivity
        val s = value as String?
        if (s != null && !TextUtils.isEmpty(s)) {
            target.finish()
        }
    }

    override fun a(handler: xb.a_2<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val provider = this.target as ub.a_2<Any?>
        synchronized(provider) {
            if (provider.b is xb.c_2<*>) {
                provider.c.add(handler)
            }
            provider.b.a(handler)
        }
    }
}
