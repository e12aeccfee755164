package com.lib.flutter.encrypt

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.crypto.StringDecoder
import lifecycle.ActivityHolder
import messaging.ApiRequest

/**
 * 应用中生命周期的观察者
 */
internal class ActivityLifecycleObserver(private val api: FlutterAppApi?) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityHolder.currentActivity = activity
        val name = activity.javaClass.simpleName
        // 跳过特定名称的页面
        if (activity.javaClass.simpleName == StringDecoder.decode("", "")) return
        if (api != null) {
            val callback: () -> Unit = {}
            ApiRequest(api.messenger, StringDecoder.decode("", ""), FlutterAppApi.CodecHolder.codec, null)
                .send(listOf(name, savedInstanceState != null)) { callback() }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityHolder.currentActivity = activity
        if (api != null) {
            val name = activity.javaClass.simpleName
            val callback: () -> Unit = {}
            ApiRequest(api.messenger, StringDecoder.decode("", ""), FlutterAppApi.CodecHolder.codec, null)
                .send(listOf(name)) { callback() }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
