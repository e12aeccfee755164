// Stand-in for the ad mediation library's app-open ad listener (shrunk name openad.AppOpenAdListener), with the
// names the recovered code gives its four callbacks. The stand-in loader calls them as the app's implementation
// reads them: onAdClosed when the ad has loaded, onAdStarted when it is shown, onAdLoaded when it is dismissed,
// onAdError when it fails.
package openad

import aderror.AdError
import adinfo.AdInfo
import android.content.Context

interface AppOpenAdListener {
    fun onAdError(adError: AdError)
    fun onAdLoaded(context: Context)
    fun onAdStarted(context: Context, adInfo: AdInfo)
    fun onAdClosed(context: Context, adInfo: AdInfo)
}
