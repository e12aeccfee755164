// Stand-in for the ad mediation library's native ad listener (shrunk name adcallback.AdRequestCallback).
package adcallback

import android.content.Context
import android.view.View
import aderror.AdError
import adinfo.AdInfo

interface AdRequestCallback {
    fun onSuccess(view: View, platform: AdInfo)
    fun onFailure(adError: AdError)
    fun onImpression(context: Context, platform: AdInfo)
}
