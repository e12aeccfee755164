/*
 * Wraps two splash full-screen ad sources, SplashFull and SplashThirdFull, behind one shared
 * instance and reports outcomes to the Flutter side and to the onResult and onDismissed listeners.
 * load first decides whether loading is allowed: a disabled source, or a list entry equal to
 * k_2.v(activity), sends false through FlutterBootstrap.flutterApi and stops. If an ad is already
 * showable, it sends true instead. Otherwise it binds callbacks that reset currentKey and starts
 * loading the chosen source. show later prefers SplashFull, binds the listeners for that source
 * and forwards its events, and clearListeners unbinds them.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.adconfig.AdConfig2
import android.app.Activity
import androidx.appcompat.widget.k_2
import cipher.Crypto
import com.lib.flutter.encrypt.FlutterBootstrap
import app.recentfiles.AppConfig
import app.crypto.StringDecoder
import debug.DebugLog
import kotlin.LazyThreadSafetyMode
import app.log.Logger2 as Logger
import org.json.JSONArray
import app.util2.AppUtils

class SplashFullUtils {
	companion object {
		val TAG = StringDecoder.decode("", "")
		// the splash ad's placement name on the Flutter side (hidden string)
		val PLACEMENT_NAME: String = StringDecoder.decode("", "")
		@JvmStatic
		val instance: SplashFullUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
			SplashFullUtils()
		}

		/** 同时关闭两个广告 */
		fun showAll(activity: Activity) {
			// Only a source that reports isLoaded is destroyed, and the other source is left as it
			// is.
			if (SplashThirdFull.instance.isLoaded) {
				SplashThirdFull.instance.destroyAd(activity)
			}
			if (SplashFull.instance.isLoaded) {
				SplashFull.instance.destroyAd(activity)
			}
		}

		/** 两个广告中任一可显示即返回 true */
		@JvmStatic
		fun isAnyReady(activity: Activity?): Boolean {
			// The check short-circuits, so SplashFull.canShow runs only when the third-party
			// source cannot show.
			return SplashThirdFull.instance.canShow(activity)
					|| SplashFull.instance.canShow(activity)
		}

	}

	/**
	 * The arguments are the success flag, a decoded label, and the adId of the ad being shown,
	 * which is null when that source holds no loaded ad.
	 */
	var onResult: ((Boolean, String, String?) -> Unit)? = null
	var onDismissed: (() -> Unit)? = null // 广告关闭
	var currentKey = StringDecoder.decode("", "") // 标记当前加载状态

	/**
	 * This nulls the six callbacks that this class sets on each source, so a finished splash
	 * screen no longer receives events from either ad.
	 */
	fun clearListeners() {
		onResult = null
		onDismissed = null
		// 清理两个广告的回调
		SplashThirdFull.instance.apply {
			onClosedCallback = null
			onFailedCallback = null
			onErrorCallback = null
			onShownCallback = null
			onAdUnitIdCallback = null
			onResultCallback = null
		}
		SplashFull.instance.apply {
			onFailedCallback = null
			onClosedCallback = null
			onErrorCallback = null
			onShownCallback = null
			onAdUnitIdCallback = null
			onResultCallback = null
		}
	}

	val placementKey = StringDecoder.decode("", "")

	fun bindFullShowListeners() {
		// The adId is read when the callback fires, not when it is bound, so it reflects the ad
		// loaded at that moment.
		SplashFull.instance.onResultCallback = {
			StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			onResult?.invoke(it, StringDecoder.decode("", ""), SplashFull.instance.loadedAd?.adId)
		}
		SplashFull.instance.onShownCallback = {
			StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
		}
		// Dismissal reaches onDismissed through onAdUnitIdCallback. The onClosedCallback set in
		// load only resets currentKey.
		SplashFull.instance.onAdUnitIdCallback = {
			StringDecoder.decode("", "")
			DebugLog.reportUnsupported()

			onDismissed?.invoke()
		}
	}

	fun bindThirdFullShowListeners() {
		// This mirrors bindFullShowListeners for the third-party source, with its own adId lookup.
		SplashThirdFull.instance.onResultCallback = {
			StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			onResult?.invoke(it, StringDecoder.decode("", ""), SplashThirdFull.instance.loadedAd?.adId)
		}
		SplashThirdFull.instance.onShownCallback = {
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
		}
		SplashThirdFull.instance.onAdUnitIdCallback = {
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()

			onDismissed?.invoke()
		}
	}

	/**
	 * force selects the third-party source for both the gating checks and the actual load.
	 * Otherwise the standard source is used.
	 */
	fun load(force: Boolean, activity: Activity) {
		val prefix = TAG
		if (force) { // 三方
			if (!SplashThirdFull.instance.isAdEnabled(activity)) {
        StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				currentKey = StringDecoder.decode("", "")
				FlutterBootstrap.flutterApi?.sendOnMainThread(prefix, false) {
				}
				return
			}
			val array: MutableList<String> = mutableListOf()
			// With openDebug set, the list comes from the JSON array in
			// AdConfig2.thirdSplashAdCountry. Otherwise it is decrypted from a built-in value.
			if (AppConfig.getInstance(activity).openDebug) {
				try {
					val string = AdConfig2.getInstance(activity).thirdSplashAdCountry
					val jsonArray = JSONArray(string)
					val length: Int = jsonArray.length()

					for (i in 0 until length) {
						array.add(jsonArray.getString(i))
					}
          StringDecoder.decode("", "")
					Logger.logEmpty()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			} else {
				val str = Crypto.decrypt(StringDecoder.decode("", "") + "", "")
        StringDecoder.decode("", "")
				Logger.logEmpty()
				// A blank decrypt result skips parsing, which leaves the list empty, and an empty
				// list never blocks loading.
				if (!str.isBlank())
				try {
					val jsonArray = JSONArray(str)
					val length: Int = jsonArray.length()
					for (i in 0 until length) {
						array.add(jsonArray.getString(i))
					}
          StringDecoder.decode("", "")
          jsonArray.toString()
					Logger.logEmpty()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
			val contains = k_2.v(activity)
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			// For example, if the list is ["x","y"] and k_2.v returns "y", false is sent and no
			// load starts. If it returns "z", the code continues.
			if (array.isNotEmpty() && array.contains(contains)) {
        StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				currentKey = StringDecoder.decode("", "")
				FlutterBootstrap.flutterApi?.sendOnMainThread(prefix, false) {
				}
				return
			}
		} else {
			if (!SplashFull.instance.isAdEnabled(activity)) {
        StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				currentKey = StringDecoder.decode("", "")
				FlutterBootstrap.flutterApi?.sendOnMainThread(prefix, false) {
				}
				return
			}
			// The standard source takes its list from AdConfig-independent storage via
			// AppUtils.getStringList and applies the same match rule.
			val array: MutableList<String> = AppUtils.getStringList(activity) // 标准广告
			val contains = k_2.v(activity)
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			if (array.isNotEmpty() && array.contains(contains)) {
        StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				currentKey = StringDecoder.decode("", "")
				FlutterBootstrap.flutterApi?.sendOnMainThread(prefix, false) {
        }
				return
			}
		}

		// This checks both sources whatever the value of force, so a ready ad from the other
		// source still answers true.
		if (isAnyReady(activity)) {
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			FlutterBootstrap.flutterApi?.sendOnMainThread(prefix, true) {
			}
			return
		}

		// An ad that is loaded but not showable returns here without sending anything to Flutter
		// and without reloading.
		if (SplashFull.instance.hasLoadedAd()) { // 检查标准缓存
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			return
		}
		if (SplashThirdFull.instance.hasLoadedAd()) { // 检查三方缓存
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			return
		}

		// The callbacks are bound before loadFullAd is called, so events from this load update
		// currentKey.
		if (force) {
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			SplashThirdFull.instance.onClosedCallback = { currentKey = StringDecoder.decode("", "") }
			SplashThirdFull.instance.onFailedCallback = {
				StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				currentKey = StringDecoder.decode("", "")
			}
			SplashThirdFull.instance.onErrorCallback = {
				StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				currentKey = StringDecoder.decode("", "")
			}
			SplashThirdFull.instance.loadFullAd(activity)
		} else {
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			SplashFull.instance.onFailedCallback = { currentKey = StringDecoder.decode("", "") }
			SplashFull.instance.onClosedCallback = {
				StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				currentKey = StringDecoder.decode("", "")
			}
			SplashFull.instance.onErrorCallback = {
				StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				currentKey = StringDecoder.decode("", "")
			}
			SplashFull.instance.loadFullAd(activity)
		}
	}

	/**
	 * SplashFull has priority. The third-party ad is shown only when the standard one cannot show.
	 */
	fun show(activity: Activity?) {
		if (SplashFull.instance.canShow(activity)) { // 优先标准广告
			// In debug builds, the debugSplashOnlyLoad flag reports false instead of showing,
			// which keeps the loaded ad unused.
			val skipAd = if (activity != null && AppConfig.getInstance(activity).openDebug) {
				AdConfig2.getInstance(activity).debugSplashOnlyLoad.also {
					StringDecoder.decode("", "")
					Logger.logEmpty()
				}
			} else {
				false
			}
			if (skipAd) {
        StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				onResult?.invoke(false, StringDecoder.decode("", ""), SplashFull.instance.loadedAd?.adId)
				return
			}
			AppUtils.logScreenView(activity, StringDecoder.decode("", ""))
			// The listeners are bound just before prepareShow, so its result and dismiss events
			// reach onResult and onDismissed.
			bindFullShowListeners()
			SplashFull.instance.prepareShow(activity!!)
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
		} else if (SplashThirdFull.instance.canShow(activity)) {
			val skipAd = if (activity != null && AppConfig.getInstance(activity).openDebug) {
				AdConfig2.getInstance(activity).debugThirdSplashOnlyLoad.also {
					StringDecoder.decode("", "")
					Logger.logEmpty()
				}
			} else {
				false
			}
			if (skipAd) {
        StringDecoder.decode("", "")
				DebugLog.reportUnsupported()
				onResult?.invoke(false, StringDecoder.decode("", ""), SplashThirdFull.instance.loadedAd?.adId)
				return
			}
			AppUtils.logScreenView(activity, StringDecoder.decode("", ""))
			bindThirdFullShowListeners()
			SplashThirdFull.instance.prepareShow(activity!!)
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
		} else {
      StringDecoder.decode("", "")
			DebugLog.reportUnsupported()
			// When neither source can show, the caller still gets a single false result, with
			// empty strings in place of the label and the adId.
			onResult?.invoke(false, "", "")
		}
	}
}
