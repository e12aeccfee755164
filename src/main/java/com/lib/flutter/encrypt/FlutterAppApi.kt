package com.lib.flutter.encrypt

import android.os.Handler
import android.os.Looper
import app.crypto.StringDecoder
import engine.EngineMessenger
import messaging.ApiRequest
import messaging.PluginRegistry
import messaging.RequestParams
import messaging.SplashState

class FlutterAppApi(messenger: EngineMessenger) {
    companion object {
        val codec: Lazy<SplashState> = lazy { SplashState() }

    }

    object CodecHolder {
        val codec: RequestParams
            get() = FlutterAppApi.codec.value
    }

    val messenger: PluginRegistry = messenger
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 此方法可以在子线程调用，会通过handler转到UI线程再发送
     */
    fun sendOnMainThread(
        typeArg: String, arg2: Boolean, callback: () -> Unit
    ) {
        val isMainThread = try {
            Looper.myLooper() == Looper.getMainLooper()
        } catch (e1: Exception) {
            e1.printStackTrace()
            false
        }
        if (isMainThread) {
            ApiRequest(messenger, StringDecoder.decode("", ""), CodecHolder.codec, null).send( listOf(typeArg, arg2)
            ) { callback() }
        } else {
            Handler(Looper.getMainLooper()).post { sendOnMainThread(typeArg, arg2, callback) }
        }
    }
}
