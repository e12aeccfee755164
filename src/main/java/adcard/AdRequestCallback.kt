package adcard

import aderror.AdError
import adinfo.AdInfo
import android.content.Context
import android.view.View

/** The card slot's listener for its request list: keeps the loaded ad and runs the slot's hooks. */
class AdRequestCallback(private val card: ThumbnailStyleable) : adcallback.AdRequestCallback {
    override fun onSuccess(view: View, platform: AdInfo) {
        card.loadedAd = view
        card.nativeAd = card.adHolder
        card.loadListener?.invoke()
        card.loadCallback?.invoke()
    }

    override fun onFailure(adError: AdError) {
        card.adHolder = null
        card.needReload = true
        card.failListener?.invoke()
    }

    override fun onImpression(context: Context, platform: AdInfo) {
    }
}
