package constants

import app.crypto.StringDecoder

/** Ids of the open-ad slot (hidden strings: blank). */
object AdConstants {
    @JvmField val commonConfig: String = StringDecoder.decode("", "")
    @JvmField val adUnitIdA: String? = StringDecoder.decode("", "")
    @JvmField val appId: String = StringDecoder.decode("", "")
    @JvmField val adUnitIdB: String = StringDecoder.decode("", "")
    @JvmField val orderConfigKey: String = StringDecoder.decode("", "")

    @JvmStatic
    fun getConfigKey(): String = StringDecoder.decode("", "")

    /** The exit-preview slot's ad-order override: the debug show params, as the other full-screen slots. */
    @JvmStatic
    fun getSlotId(context: android.content.Context): String? = settings.AdShowSettings.getAdShowParams(context)
}
