package app.shim

// import android.app.Activity
// import androidx.fragment.app.p_2 (kind 2 reads an AdManager interstitial loader never recovered: AdConfigHolder, MediationAdapter, InterstitialLoadCallback, AdsConfig, DeviceSettings, StringHelper; kind 3 PRTFileListFragment.handleOpenResult, not recovered)
// import app.util2.AppUtils
// import com.lorretec.wpslib.fc.hssf.formula.StringHelper
// import com.google.android.gms.ads.admanager.AdManagerAdRequest
// import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.inmobi.media.e5_2
import com.inmobi.media.g9_2
import com.inmobi.media.h2_2
import com.inmobi.media.h9_2
import com.inmobi.media.j9_2
import com.inmobi.media.w1_2
// import toast.ToastUtils
// import app.errors.AdError
// import app.settings.DeviceSettings
// import app.admob.AdConfigHolder
// import app.admob.InterstitialLoadCallback
// import app.ads.AdsConfig
// import app.mediation.MediationAdapter
// import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
// import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment

class ActionTaskRunnable(
    val target: Any,
    val flag: Boolean,
    val context: Any,
    val data: Any,
    val kind: Int,
) : Runnable {
    // constructor(
        // context: Activity,
        // target: AdConfigHolder,
        // data: MediationAdapter.AdViewListener,
        // flag: Boolean
    // ) : this(target = target, flag = flag, context = context, data = data, kind = 2)

    constructor(
        target: e5_2,
        context: String,
        flag: Boolean,
        data: w1_2
    ) : this(target = target, flag = flag, context = context, data = data, kind = 1)

    override fun run() {
        when (kind) {
            0 -> g9_2.a(
                target as h9_2,
                flag,
                context as g9_2,
                data as j9_2,
            )

            1 -> h2_2.a(
                target as e5_2,
                context as String,
                flag,
                data as w1_2,
            )

            // 2 -> {
                // val loader = target as AdConfigHolder
                // val activity = context as Activity
                // val adListener = data as MediationAdapter.AdViewListener
                // val adName = loader.adName
                // if (flag) {
                    // val context = activity.applicationContext
                    // val adConfig = loader.adConfig
                    // try {
                        // val adUnitId = adConfig.a as String
                        // loader.adUnitId = adUnitId

                        // val builder = AdManagerAdRequest.Builder()
                        // var canShowAd = false
                        // if (ToastUtils.isEnabled(context)) {
                            // canShowAd = true
                        // } else if (DeviceSettings.isEnabled(context)) {
                            // canShowAd = true
                        // }
                        // loader.canShowAd = canShowAd
                        // AdsConfig.setEnabled(canShowAd)
                        // AdManagerInterstitialAd.load(
                            // context.applicationContext,
                            // adUnitId,
                            // builder.build(),
                            // InterstitialLoadCallback(
                                // loader,
                                // context,
                            // )
                        // )
                    // } catch (throwable: Throwable) {
                        // val listener = loader.listener
                        // listener.onAdFailed(
                            // context,
                            // AdError(
                                // StringHelper.concat(
                                    // adName,
                                    // ":load exception, please check log",
                                // ),
                                // 2
                            // ),
                        // )
                        // AppUtils.getInstance()
                        // AppUtils.reportException(throwable)
                    // }
                // } else {
                    // adListener.onAdFailed(
                        // activity,
                        // AdError(
                            // StringHelper.concat(
                                // adName,
                                // ":Admob has not been inited or is initing",
                            // ),
                            // 2
                        // ),
                    // )
                // }
            // }

            // else -> PRTFileListFragment.handleOpenResult(
                // target as PRTFileListFragment,
                // flag,
                // context as p_2,
                // data as R3DocxFileInfo,
            // )
        }
    }
}
