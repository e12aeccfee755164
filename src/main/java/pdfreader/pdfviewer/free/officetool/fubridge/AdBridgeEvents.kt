/*
 * Declares the ad lifecycle events, from attempt through reward and dismissal, that an implementer
 * receives.
 */
package pdfreader.pdfviewer.free.officetool.fubridge

interface AdBridgeEvents {
    fun onAdAttempt()
    fun onAdRequested()
    fun onAdLoaded()
    fun onAdFailed()
    fun onAdShown()
    fun onAdClosed()
    fun onAdImpression()
    fun onAdClicked()
    fun onAdReward()
    fun onAdDismissed()
    fun onAdStopped()
}
