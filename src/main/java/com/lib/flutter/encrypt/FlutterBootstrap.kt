package com.lib.flutter.encrypt

import android.app.Application
import crypto.ConfigProvider
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import app.crypto.StringDecoder

/**
 * Starts the Flutter engine, registers the bridge's APIs on it and follows the app's activities.
 */
object FlutterBootstrap {
    @JvmStatic
    var flutterApi: FlutterAppApi? = null

    @JvmStatic
    var engine: FlutterEngine? = null

    @JvmStatic
    fun initialize(application: Application, encryptList: List<String>?, provider: ConfigProvider?) {
        EncryptConfig.encryptList = encryptList ?: emptyList()
        EncryptConfig.provider = provider
        val flutterEngine = FlutterEngine(application)
        engine = flutterEngine
        val api = FlutterAppApi(flutterEngine.dartExecutor)
        flutterApi = api
        FlutterApiHolder.flutterAppApi = api
        // Native side of the bridge: the app's ad callbacks answer the engine's requests.
        BasicMessageChannel(api.messenger, StringDecoder.decode("", ""), NativeAppGlobalApi.codecHolder, null)
            .setMessageHandler { message, reply ->
                val args = message as? List<*>
                val name = args?.getOrNull(0) as? String
                reply.reply(listOf(provider?.isHadAd(application, name) ?: false))
            }
        application.registerActivityLifecycleCallbacks(ActivityLifecycleObserver(api))
        RegisterEngineAction()
    }
}
