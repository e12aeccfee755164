package com.lib.flutter.encrypt

import com.google.android.tools.b_2
import app.crypto.StringDecoder
import messaging.ApiRequest
import org.json.JSONObject

internal object RegisterEngineAction : () -> Unit {
    override fun invoke() {
        b_2.b = true
        val value = JSONObject(b_2.a).toString()
        val api = FlutterApiHolder.flutterAppApi
        if (api != null) {
            val channelName = StringDecoder.decode("", "")
            try {
                api.handler.post {
                    ApiRequest(api.messenger, channelName, FlutterAppApi.CodecHolder.codec, null)
                        .send(listOf(value)) {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
