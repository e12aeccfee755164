package com.zaldadex.upgradelib.helper

import analytics.AnalyticsUtils
import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import androidx.lifecycle.p_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.lib.flutter.encrypt.NativeAppGlobalApi
import e9.q_2
import io.flutter.plugins.pathprovider.Messages
import listener.OnItemsChangedListener
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import app.filebrowser.BaseActivity
import user.RefreshMode
import user.UserManager
import vip.VipUtils

class CallbackAdapter2(@JvmField val target: Any?, @JvmField val type: Int) : InAppUpdateManager.AppUpdateListener,
        Continuation<Any?, Any?>, tg.b_2.d_2<Any?>, tg.b_2.c_2<Any?>, SuccessContinuation<Any?, Any?>,
        OnItemsChangedListener, f9.a_2.a_3<Any?>, q_2.a_2<Any?, Any?>, xb.b_2<Any?>, p_2<Any?> {

    override fun onUpdateCheck(appUpdateInfo: fb.a_2?) {
        val target = this.target as InAppUpdateManager
        if (appUpdateInfo != null && appUpdateInfo.c == 11) {
            UpgradeHelper.updateInProgress = true
            val listener = UpdateInstallListener(target)
            try {
                target.appUpdateManager?.d(listener)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                target.appUpdateManager?.a()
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
        if (task.m()) {
            target.c(task.j())
        } else if (task.i() != null) {
            target.b(task.i())
        }
        return null
    }

    override fun onItemsChanged(items: ArrayList<*>, responseCode: Int) {
        val target = this.target as R3MainActivity
        if (target.loadBackupStatus == responseCode) {
            if (items.size > 3) {
                VipUtils.saveLocal("", "")
                AnalyticsUtils.track()
                UserManager.getInstance(target).refresh(RefreshMode.SILENT)
                UserManager.getInstance(target).bind(target)
            }
        }
    }

    override fun e(result: Any?): Task<Any?> {
        val target = this.target as ConfigFetchHandler.a_2
        return Tasks.e<Any?>(target)
    }

    override fun d(reply: Any?) {
        @Suppress("UNCHECKED_CAST")
        val target = this.target as () -> Unit
        target.invoke()
    }

    override fun f(): Any? {
        val target = this.target as d9.j_2
        for (transportContext in target.b.D()) {
            target.c.a(transportContext, 1)
        }
        return null
    }

    override fun g(message: Any?, res: tg.a_2) {
        // Type 7 answers the native API channel, any other type the path provider channel.
        when (type) {
            7 -> {
                val target = this.target as NativeAppGlobalApi
                VipUtils.saveLocal("", "")
                val args = message as List<*>
                val key = args[0] as String
                val wrapped: List<Any?> = try {
                    listOf(target.call(key))
                } catch (e: Throwable) {
                    fb.d_2.b(e)
                }
                res.d(wrapped)
            }
            else -> {
                val target = this.target as Messages.a_2
                var list = ArrayList<Any?>()
                try {
                    list.add(0, (target as io.flutter.plugins.pathprovider.a_2).a_5.cacheDir.path)
                } catch (e: Throwable) {
                    list = Messages.a(e)
                }
                res.d(list)
            }
        }
    }

    override fun h(value: Any?) {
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
            if (provider.b is xb.c_2) {
                provider.c.add(handler)
            }
            provider.b.a(handler)
        }
    }
}
