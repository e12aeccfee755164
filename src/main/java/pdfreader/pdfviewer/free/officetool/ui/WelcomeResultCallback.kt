package pdfreader.pdfviewer.free.officetool.ui

/** The welcome open-ad screen's show result for BackAppOpenAd.onResult; WelcomeAdCallback holds what it does. */
class WelcomeResultCallback(activity: R3WelcomeOpenAdsActivity) : (Boolean) -> Unit {
    private val callback = WelcomeAdCallback(activity)

    override fun invoke(shown: Boolean) {
        callback.invoke(shown)
    }
}
