package com.lib.flutter.encrypt

import messaging.RequestParams
import messaging.SplashState

interface NativeAppGlobalApi {
    fun hasKey(key: String): Boolean
    fun clearKey(key: String)
    fun removeKey(key: String)
    fun getString2(key: String): String
    fun putString(key: String, value: String)
    fun putStringIfAbsent(key: String, value: String)

    companion object {
        val codec: Lazy<SplashState> = lazy { SplashState() }
        val codecHolder: RequestParams
            get() = codec.value
    }
}
