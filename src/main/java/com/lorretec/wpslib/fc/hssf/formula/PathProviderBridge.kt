package com.lorretec.wpslib.fc.hssf.formula

import android.graphics.Path
import android.graphics.Rect
import app.callbacks.CallbackAdapter as AppCallbackAdapter
import com.lorretec.wpslib.viewer.ViewerCallback
import com.zaldadex.upgradelib.ResultHandler
// helper.CallbackAdapter/ChannelHandler/ListenerAdapter and theme.ThemeCallback were never recovered; Firebase is not served:
// import com.zaldadex.upgradelib.helper.CallbackAdapter
// import com.zaldadex.upgradelib.helper.ChannelHandler
// import com.zaldadex.upgradelib.helper.ListenerAdapter
// import com.google.firebase.concurrent.ExecutorsRegistrar
// import components.ComponentContainer
// import components.ComponentFactory
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
// import theme.ThemeCallback
import app.util2.AppUtils
import java.util.concurrent.ScheduledExecutorService

class PathProviderBridge /* : ComponentFactory (with create below) */ {
    companion object {
        @JvmStatic
        fun mapRange(value: Double, offset: Double, scale: Double, base: Double): Double {
            return (value - offset) * scale + base
        }

        @JvmStatic
        fun lineToAndCenterX(path: Path, x: Float, y: Float, rect: Rect, offset: Int): Int {
            path.lineTo(x, y)
            return rect.centerX() + offset
        }

        @JvmStatic
        fun joinMixed(prefix: String, first: Int, middle: String, second: Int, suffix: String): String {
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
        }

        @JvmStatic
        fun newBuilderChecked(value: String?, expression: String, start: String): StringBuilder {
            // Fails like Kotlin's expression null check, naming the checked expression
            if (value == null) throw NullPointerException("$expression must not be null")
            return StringBuilder(start)
        }

        @JvmStatic
        fun appendClassName(type: Class<*>, buffer: StringBuffer, suffix: String) {
            buffer.append(type.name)
            buffer.append(suffix)
        }

        @JvmStatic
        fun reportError(e: Throwable) {
            AppUtils.getInstance()
            AppUtils.reportException(e)
        }

        @JvmStatic
        fun registerPathProviderHandlers(messenger: BinaryMessenger, api: io.flutter.plugins.pathprovider.a_2) {
            // getTemporaryPath's handler, helper.ChannelHandler kind 8, was never recovered:
            // val temporaryQueue = messenger.makeBackgroundTaskQueue()
            // BasicMessageChannel(messenger, "dev.flutter.pigeon.PathProviderApi.getTemporaryPath", StandardMessageCodec(), temporaryQueue)
            //     .setMessageHandler(ChannelHandler(api, 8))
            val supportQueue = messenger.makeBackgroundTaskQueue()
            BasicMessageChannel(messenger, "dev.flutter.pigeon.PathProviderApi.getApplicationSupportPath", StandardMessageCodec(), supportQueue)
                .setMessageHandler(AppCallbackAdapter(api, 6))
            // getApplicationDocumentsPath's handler, helper.CallbackAdapter kind 10, was never recovered:
            // val documentsQueue = messenger.makeBackgroundTaskQueue()
            // BasicMessageChannel(messenger, "dev.flutter.pigeon.PathProviderApi.getApplicationDocumentsPath", StandardMessageCodec(), documentsQueue)
            //     .setMessageHandler(CallbackAdapter(api, 10))
            // getApplicationCachePath's handler, helper.ListenerAdapter kind 5, was never recovered:
            // val cacheQueue = messenger.makeBackgroundTaskQueue()
            // BasicMessageChannel(messenger, "dev.flutter.pigeon.PathProviderApi.getApplicationCachePath", StandardMessageCodec(), cacheQueue)
            //     .setMessageHandler(ListenerAdapter(api, 5))
            val storageQueue = messenger.makeBackgroundTaskQueue()
            BasicMessageChannel(messenger, "dev.flutter.pigeon.PathProviderApi.getExternalStoragePath", StandardMessageCodec(), storageQueue)
                .setMessageHandler(ViewerCallback(api, 7))
            // getExternalCachePaths's handler, theme.ThemeCallback kind 7, was never recovered:
            // val externalCacheQueue = messenger.makeBackgroundTaskQueue()
            // BasicMessageChannel(messenger, "dev.flutter.pigeon.PathProviderApi.getExternalCachePaths", StandardMessageCodec(), externalCacheQueue)
            //     .setMessageHandler(ThemeCallback(api, 7))
            val externalStorageQueue = messenger.makeBackgroundTaskQueue()
            BasicMessageChannel(messenger, "dev.flutter.pigeon.PathProviderApi.getExternalStoragePaths", StandardMessageCodec(), externalStorageQueue)
                .setMessageHandler(ResultHandler(api, 4))
        }
    }

    // Firebase component factory: waits for Firebase's concurrent.ExecutorsRegistrar (not served):
    // override fun create(container: ComponentContainer): Any {
    //     return ExecutorsRegistrar.c.get() as ScheduledExecutorService
    // }
}
