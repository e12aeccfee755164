// Stand-in for the ad mediation library's full-screen ad listener (shrunk name adlistener.AppOpenAdListener).
package adlistener

import android.content.Context
import aderror.AdError
import adinfo.AdInfo

interface AppOpenAdListener {
    fun onAdLoaded(context: Context, info: AdInfo)
    fun onAdFailedToLoad(error: AdError)
    fun onAdClosed(context: Context)
    fun onAdImpression(context: Context, info: AdInfo)
}
