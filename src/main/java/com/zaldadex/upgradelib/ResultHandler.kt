package com.zaldadex.upgradelib

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import callback.UpgradeResultCallback
import com.zaldadex.upgradelib.helper.AppUpdateManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
// Firebase A/B Testing and Remote Config internals are not served; the Flutter engine stand-in has no ViewUtils.ViewVisitor:
// import com.google.firebase.abt.AbtException
// import configcache.ConfigCache
// import configcache.ConfigFetchResult
import io.flutter.plugins.pathprovider.Messages
// import io.flutter.plugins.pathprovider.PathProviderPlugin (the plugin is the stand-in's a_2)
// import messaging.ApiReply (Flutter's BasicMessageChannel.Reply)
import io.flutter.plugin.common.BasicMessageChannel
import messaging.ApiRequest
import org.json.JSONException
// import remoteconfig.RemoteConfigFetcher
// import viewfilter.ChannelApi
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

/**
 * kind picks what then does, and parent is cast to whatever type the invoked interface needs.
 */
class ResultHandler(@JvmField val parent: Any?, @JvmField val kind: Int) : UpgradeResultCallback, ActivityResultCallback<Any?>,
    ApiRequest.Handler<Any?>, /* ChannelApi.Callback, */ Continuation<Any?, Any?> {
    override fun onCheckResult(hasUpgrade:Boolean) {}

    override fun onActivityResult(any: Any?) {
        val result = any as ActivityResult
        val mgr = parent as AppUpdateManager
        result.toString()
        AppUpdateManager.log()
        // Each wait flag is cleared before its callback fires, so one result notifies at most once
        // per wait; RESULT_FIRST_USER only clears the flags.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                if (mgr.waitingForPermission)
                {
                    mgr.waitingForPermission = false
                    // Permission waits report true and settings waits report false, to
                    // dialogCallback on OK and to resultCallback on cancel.
                    mgr.dialogCallback?.onDialogResult(true)
                }
                if (mgr.waitingForSettings) {
                    mgr.waitingForSettings = false
                    mgr.dialogCallback?.onDialogResult(false)
                }
            }
            Activity.RESULT_CANCELED -> {
                if (mgr.waitingForPermission) {
                    mgr.waitingForPermission = false
                    mgr.resultCallback?.onCheckResult(true)
                }
                if (mgr.waitingForSettings) {
                    mgr.waitingForSettings = false
                    mgr.resultCallback?.onCheckResult(false)
                }
            }
            Activity.RESULT_FIRST_USER -> {
                if (mgr.waitingForPermission) {
                    mgr.waitingForPermission = false
                }
                if (mgr.waitingForSettings) {
                    mgr.waitingForSettings = false
                }
            }
        }
    }

    // Flutter engine view visitor: waits for viewfilter.ChannelApi.Callback (the engine's ViewUtils.ViewVisitor, not in the stand-in):
    // /**
    //  * Checks the view against the held classes.
    //  * @param view the view to check
    //  * @return  whether the view is an instance of any of the classes
    //  */
    // override fun isInstanceOfAny(view: View) : Boolean {
    //     val classes = parent as Array<Class<*>>
    //     // An empty class array always returns false.
    //     for (i in classes.indices) {
    //         if (classes[i].isInstance(view)) {
    //             return true
    //         }
    //     }
    //     return false
    // }

    // Kind 2 releases a latch; any other kind finishes activating fetched configs
    override fun then(task: Task<Any?>) : Any? {
        when(kind) {
            2 -> {
                val s = parent as CountDownLatch
                s.countDown()
                return null
            }
            // Firebase Remote Config's activate step: waits for remoteconfig.RemoteConfigFetcher, configcache.ConfigCache/ConfigFetchResult and AbtException (not served):
            // else -> {
            //     val con = parent as RemoteConfigFetcher
            //     // A failed task returns false and leaves the cache untouched.
            //     if (task.m()) {
            //         val cache: ConfigCache = con.configCache
            //         synchronized(cache) {
            //             // Reset in-memory state
            //             cache.pendingTask = Tasks.e(null)
            //         }
            //         cache.storage.clear()
            //         // A null result still resets the cache but leaves experiments as they were.
            //         if (task.j() != null) {
            //             val fetchedConfigs = (task.j() as ConfigFetchResult).abtExperiments
            //             con.listener?.let {
            //                 // JSON and ABT errors are swallowed here, so the task still returns
            //                 // true.
            //                 try {
            //                     val arrayName = RemoteConfigFetcher.toExperimentInfoMaps(fetchedConfigs)
            //                     it.replaceAllExperiments(arrayName)
            //                 }
            //                 catch (e: JSONException) {
            //                 }
            //                 catch (e: AbtException) {
            //                 }
            //             }
            //         }
            //         return true
            //     }
            //     else {
            //         return false
            //     }
            // }
        }
        return null
    }

    override fun onMessage(message: Any?, callback: BasicMessageChannel.Reply<Any?>) {
        val api = parent as Messages.a_2
        var wrapped: ArrayList<Any?> = ArrayList<Any?>()
        val args = message as ArrayList<*>
        val type: Messages.StorageDirectory? =
            if (args[0] == null) null else Messages.StorageDirectory.values()[args[0] as Int]
        try {
            val output = (api as io.flutter.plugins.pathprovider.a_2).getExternalStoragePaths(type)
            wrapped.add(0, output)
        } catch (exception: Throwable) {
            wrapped = Messages.wrapError(exception)
        }
        callback.reply(wrapped)
    }

}
