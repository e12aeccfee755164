/*
 * Runs one full-screen ad slot. It supplies the candidate ad sources, decides whether the ad may
 * show from network state, a config flag and a country list, and wires callbacks that pass results
 * to the caller through resultListener and showCallback. initAndShow hands off to ExitPreviewFull
 * when that ad can show and this one cannot; otherwise it installs its own callbacks and calls
 * prepareShow. showIfAllowed calls show only after four guards pass. Within this class, adShown
 * changes only in the ExitPreviewFull callbacks.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.adconfig.AdConfig2
import adoptions.AdListOptions
import adposition.AdPositionConfig
import adsource.PrimaryAdSource
import adsource.SecondaryAdSource
import adspec.AdSpec
import adunits.AdUnits
import analytics.Analytics
import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.k_2
import app.crypto.StringDecoder
import com.lorretec.wpslib.fc.hssf.formula.AdLogger
import crypto.Crypto
import debug.DebugTrace
import app.log.Logger2
import network.NetworkUtil
import org.json.JSONArray
import pairedrequest.PairedAdRequest
import pairedsource.PairedAdSource
import pdfreader.pdfviewer.free.officetool.general.base.BaseFullAd
import remote.ConfigSource
import app.util2.AppUtils

class Img2PdfFull : BaseFullAd() {

    companion object {
        init {
            StringDecoder.decode("", "")
        }

        /**
         * Lazily built singleton; SYNCHRONIZED means concurrent first accesses still get a single
         * instance.
         */
        val instance: Img2PdfFull by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Img2PdfFull() }
    }

    /**
     * Set true when an ExitPreviewFull show started from initAndShow succeeds, and reset to false
     * when that ad is dismissed. While it is true, showIfAllowed returns early.
     */
    var adShown = false

    /**
     * Returns true for every context, including null.
     */
    override fun shouldLoad(context: Context?): Boolean = true

    /**
     * The position config is given the value 1. The list gets three primary sources, one secondary
     * source, one paired source and one paired request, all taken from img2PdfFull unit ids.
     */
    override fun buildMenuItems(context: Context?): ArrayList<AdSpec> {
        return AdUnits.createAdList(
            context,
            AdListOptions.from(context),
            AdPositionConfig(AdUnits.img2PdfFullPosition, 1),
            PrimaryAdSource(AdUnits.img2PdfFullPrimaryFirst),
            PrimaryAdSource(AdUnits.img2PdfFullPrimarySecond),
            PrimaryAdSource(AdUnits.img2PdfFullPrimaryThird),
            SecondaryAdSource(AdUnits.img2PdfFullSecondaryId),
            PairedAdSource(AdUnits.img2PdfFullPairedFirst, AdUnits.img2PdfFullPairedSecond),
            PairedAdRequest(AdUnits.img2PdfFullRequestFirst, AdUnits.img2PdfFullRequestSecond)
        )
    }

    override fun getPlacement(): String = StringDecoder.decode("", "")

    /**
     * onAdClosed and onShowResult reach the caller only through showCallback and resultListener.
     * Because both are safe calls, a listener that is still null when the event fires is simply
     * skipped. onWaitRemaining sends its argument to analytics as a string.
     */
    override fun initListeners(context: Context?) {
        onWaitRemaining = {
            Analytics.getInstance().logEvent(StringDecoder.decode("", ""), it.toString())
        }
        onAdLoaded = {
            AdLogger.i("", "", getPlacement())
        }
        onAdFailed = {
            AdLogger.i("", "", getPlacement())
        }
        onAdImpression = {
            AdLogger.i("WmkHIFJsP2Nr", "Vs14ZGVc", getPlacement())
        }
        onAdClosed = {
            AdLogger.i("ZGkxIARuNmwtc2U=", "jLDBkutq", getPlacement())
            showCallback?.invoke()
        }
        onShowResult = { success, _ ->
            getPlacement()
            StringDecoder.decode("", "")
            DebugTrace.emit()
            resultListener?.invoke(success)
        }
    }

    /**
     * A null context counts as ready; otherwise readiness equals network availability.
     */
    override fun checkReady(context: Context?): Boolean {
        context ?: return true
        return NetworkUtil.isNetworkAvailable(context)
    }

    // Allowed only when the config flag is on and the current value is not in the configured list.
    override fun isShowAllowed(context: Context?): Boolean {
        // With a null context the show is allowed without reading any config.
        context ?: return true

        // Despite its name, true here means the show is allowed. Only a country match below clears
        // it.
        var isCountryLimited = true
        val countryList = mutableListOf<String>()
        // The list comes from server config when useServerConfig is set, otherwise from a value
        // read through Crypto.
        if (ConfigSource.getInstance(context).useServerConfig) {
            try {
                val country: String? = AdConfig2.getInstance(context).imgToPdfFullAdCountry
                val jsonArray: JSONArray?
                jsonArray = JSONArray(country)
                val length: Int = jsonArray.length()

                for (i in 0 until length) {
                    countryList.add(jsonArray.getString(i))
                }

                StringDecoder.decode("", "")
                Logger2.logEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val savedCountries: String = Crypto.readString(StringDecoder.decode("", "") + "", "")
            StringDecoder.decode("", "")
            Logger2.logEmpty()

            // A blank stored value skips parsing and leaves the list empty, and an empty list
            // never blocks a show.
            if (savedCountries.isNotBlank()) {
                val jsonArray: JSONArray?
                try {
                    jsonArray = JSONArray(savedCountries)
                    val length: Int = jsonArray.length()
                    for (i in 0 until length) {
                        countryList.add(jsonArray.getString(i))
                    }

                    StringDecoder.decode("", "")
                    jsonArray.toString()
                    Logger2.logEmpty()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val ip = k_2.v(context)
        getPlacement()
        StringDecoder.decode("", "")
        DebugTrace.emit()

        // Example: with list [A, B] and k_2.v returning B, isCountryLimited becomes false, so the
        // method returns false whatever isAdOpen is.
        if (countryList.isNotEmpty() && countryList.contains(ip)) {
            isCountryLimited = false
            AdLogger.i("", "", getPlacement())
        }

        val isAdOpen: Boolean
        // The open flag uses the same source switch as the list: a server config field, or locally
        // whether a key is present.
        if (ConfigSource.getInstance(context).useServerConfig) {
            isAdOpen = AdConfig2.getInstance(context).imgToPdfFullAdOpen
            StringDecoder.decode("", "")
            Logger2.logEmpty()
        } else {
            isAdOpen = AppUtils.isKeyPresent(context, StringDecoder.decode("", "") + "")
            StringDecoder.decode("", "")
            Logger2.logEmpty()
        }

        return isAdOpen && isCountryLimited
    }

    /**
     * resultListener gets the success flag of a show on either path, and showCallback runs when
     * either ad closes or is dismissed.
     */
    var resultListener: ((Boolean) -> Unit)? = null
    var showCallback: (() -> Unit)? = null

    fun initAndShow(activity: Activity) {
        // 如果 ExitPreviewFull 可以展示且自己不能展示，先走 ExitPreviewFull
        if (ExitPreviewFull.instance.canShow(activity) && !canShow(activity)) {
            // Only a successful result sets adShown; a failure still reaches resultListener but
            // leaves adShown unchanged.
            ExitPreviewFull.instance.onResult = { success ->
                getPlacement()
                StringDecoder.decode("", "")
                DebugTrace.emit()
                if (success) adShown = true
                resultListener?.invoke(success)
            }
            ExitPreviewFull.instance.onDismiss = {
                AdLogger.i("", "", getPlacement())
                adShown = false
                showCallback?.invoke()
            }
            // The early return leaves this class's callbacks untouched and skips prepareShow.
            ExitPreviewFull.instance.showWithCallbacks(activity)
            return
        }

        // On this path the same callbacks as initListeners are assigned again, replacing whatever
        // is currently set, before prepareShow runs.
        onAdImpression = {
            AdLogger.i("WmkHIFJsP2Nr", "Vs14ZGVc", getPlacement())
        }
        onAdClosed = {
            AdLogger.i("ZGkxIARuNmwtc2U=", "jLDBkutq", getPlacement())
            showCallback?.invoke()
        }
        onShowResult = { success, _ ->
            getPlacement()
            StringDecoder.decode("", "")
            DebugTrace.emit()
            resultListener?.invoke(success)
        }
        super.prepareShow(activity)
    }

    /**
     * Guards run in order, and each one logs and returns. show is reached only when
     * ExitPreviewFull is neither showable nor loaded, adShown is false and isLoaded is false.
     */
    fun showIfAllowed(activity: Activity) {
        // 检查 ExitPreviewFull 是否已经显示过或加载成功
        if (ExitPreviewFull.instance.canShow(activity)) {
            AdLogger.i("", "", getPlacement())
            return
        }

        if (ExitPreviewFull.instance.hasLoadedAd()) {
            AdLogger.i("", "", getPlacement())
            return
        }

        if (adShown) {
            AdLogger.i("", "", getPlacement())
            return
        }

        if (isLoaded) {
            AdLogger.i("", "", getPlacement())
            return
        }

        getPlacement() + StringDecoder.decode("", "")
        DebugTrace.emit()
        show(activity)
    }

}
