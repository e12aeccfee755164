package com.lib.flutter.encrypt

import messaging.SplashState

/**
 * 伴生对象静态持有接口的实现，方便调用
 */
interface NativeGuideLanApi {
    fun showGuide()
    fun hideGuide()

    companion object {
        val codec: Lazy<SplashState> = lazy { SplashState() }
        var impl: NativeGuideLanApi? = null
    }
}
