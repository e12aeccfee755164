/*
 * Collects static helpers for feature switches, analytics events, crash reporting, ad requests,
 * file types, colors, and small collection or coroutine wrappers; the companion object exposes
 * them to Java through @JvmStatic and @JvmField. Most switch and interval getters take the same
 * path: a null context gives a fixed default, AppConfig's openDebug flag selects a local value
 * from AdConfig2, AppConfig or DebugConfig, and otherwise a string is read through
 * BaseConfig.getAnalyticsKeyData and then compared or parsed. Many event loggers build a parameter
 * string from integer codes and decoded fragments and hand it to logEventWithParam, the only place
 * that calls DeviceUtils.logEvent. Exceptions and messages go to Firebase Crashlytics unless
 * ToastUtils.DEBUG is set. The only state is the companion's mutable fields, including the lazily
 * created instance returned by getInstance.
 */
package app.util2

import app.adconfig.AdConfig2
import adformat.AdFormat
import adrequest.AdRequestItem
import adspec.AdSpec
import adstyle.NativeAdStyle
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.u_2
import app.filebrowser.BaseActivity
import callback.ActionCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lib.flutter.encrypt.EncryptConfig
import config.BaseConfig
import constants.AppConstants
import app.crypto.StringDecoder
import device.DeviceUtils
import geometry.PointHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import app.log.Logger2
import org.json.JSONArray
import org.json.JSONObject
import pdfreader.pdfviewer.free.officetool.util.R3FileMimeTypeEnum
import app.recentfiles.AppConfig
import app.recentfiles.DebugConfig
import toast.ToastUtils
import java.util.Collections
import java.util.Locale

/**
 * An instance carries no state of its own; it only serves as an ActionCallback, and callers
 * usually obtain the shared one through getInstance.
 */
class AppUtils : ActionCallback {

    // 空实现
    override fun onAction() {
    }

    fun handlePoint(x: Float, y: Float, handler: PointHandler?) {
        throw NullPointerException()
    }

    /** Logs and reports an exception (UriFileResolver's failures). */
    fun logAndReport(th: Throwable) {
        // Delegates to the companion's reportException, so the stack trace is always printed and
        // the Crashlytics upload is skipped under ToastUtils.DEBUG.
        reportException(th)
    }

    /**
     * Everything below is static from Java's point of view, so Java callers write
     * AppUtils.method() without going through Companion.
     */
    companion object {
        /**
         * A shared nullable holder that callers assign and read; no code in this file touches it.
         */
        @JvmField
        var animationView: LottieAnimationView? = null

        @JvmField
        var instance: AppUtils? = null

        /**
         * Entries carry the leading dot, the same form that hasKnownExtension cuts from a file
         * name and that getExtensionForMime returns.
         */
        @JvmField
        val PDF_EXTENSIONS = arrayOf(".pdf")
        @JvmField
        val TXT_EXTENSIONS = arrayOf(".txt")
        @JvmField
        val DOC_EXTENSIONS = arrayOf(
            ".doc", "", ".dot", ".dotx", ".dotm"
        )
        @JvmField
        val PPT_EXTENSIONS = arrayOf(
            "",
            "",
            "",
            "",
            ".potx",
            ".potm"
        )
        @JvmField
        val BLANK_EXTENSIONS = arrayOf(
            "",
            "",
            "",
            "",
            "",
            ""
        )

        @JvmStatic
        fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> {
            // Returns the continuation wrapped by the ContinuationInterceptor (usually a
            // dispatcher) in its context, or the continuation itself when the context has none.
            return continuation.intercepted()
        }

        /**
         * Shared pattern of the isFlag*Enabled getters: a null context means on, debug mode
         * returns a locally stored override, and otherwise the remote value is checked through
         * isKeyPresent.
         */
        @JvmStatic
        fun isFlagXEnabled(context: Context?): Boolean {
            if (context == null) {
                // A missing context answers true, so callers that cannot supply one fall back to
                // the feature being on.
                return true
            }
            // In debug mode the remote configuration is never consulted; the override stored in
            // AdConfig2 decides alone.
            if (AppConfig.getInstance(context).openDebug) {
                val isOpen = AdConfig2.getInstance(context).chooseLanguageAdOpen
                // The decoded text is discarded, and Logger2.debug is called without arguments, so
                // this pair produces no value used by the method.
                StringDecoder.decode("", "")
                Logger2.debug()
                return isOpen
            }
            // The key is the decoded text with an empty string appended, so it equals the decoded
            // text itself.
            val isOpen = isKeyPresent(
                context,
                StringDecoder.decode("", "") + ""
            )
            StringDecoder.decode("", "")
            Logger2.debug()
            return isOpen
        }

        @JvmStatic
        fun isFlagBEnabled(context: Context?): Boolean {
            if (context == null) {
                return true
            }
            if (AppConfig.getInstance(context).openDebug) {
                // Same flow as isFlagXEnabled; only the debug override field differs.
                val isOpen = AdConfig2.getInstance(context).homeScanBannerEnabled
                StringDecoder.decode("", "")
                Logger2.debug()
                return isOpen
            }
            val isOpen = isKeyPresent(
                context,
                StringDecoder.decode("", "") + ""
            )
            StringDecoder.decode("", "")
            Logger2.debug()
            return isOpen
        }

        @JvmStatic
        fun isFlagEEnabled(context: Context?): Boolean {
            if (context == null) {
                return true
            }
            if (AppConfig.getInstance(context).openDebug) {
                // Same debug override flow as the other flag getters.
                val isOpen = AdConfig2.getInstance(context).languageAdShowBanner
                StringDecoder.decode("", "")
                Logger2.debug()
                return isOpen
            }
            @Suppress("UNUSED_VARIABLE")
            val configName = AppConstants.configName
            // Unlike the other flags, this one reads EncryptConfig.analyticData directly; a stored
            // value that is not a String makes the cast throw ClassCastException.
            val value = EncryptConfig.analyticData.get(StringDecoder.decode("", "")) as String?
            val isOpen = StringDecoder.decode("", "") != value
            StringDecoder.decode("", "")
            Logger2.debug()
            return isOpen
        }

        /**
         * 判断是否是MediaStore的URI
         *
         * @param uri
         * @return
         */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun isFlagTEnabled(context: Context?): Boolean {
            if (context == null) {
                return true
            }
            if (AppConfig.getInstance(context).openDebug) {
                // Same flow as isFlagXEnabled, with its own debug override field.
                val isOpen = AdConfig2.getInstance(context).newUserGuideBannerOpen
                StringDecoder.decode("", "")
                Logger2.debug()
                return isOpen
            }
            val isOpen = isKeyPresent(
                context,
                StringDecoder.decode("", "") + ""
            )
            StringDecoder.decode("", "")
            Logger2.debug()
            return isOpen
        }

        @JvmStatic
        fun isFlagLEnabled(context: Context?): Boolean {
            if (context == null) {
                return true
            }
            if (AppConfig.getInstance(context).openDebug) {
                // The debug override comes from AppConfig here rather than from AdConfig2.
                val isOpen = AppConfig.getInstance(context).debugOpenSlideUpgrade
                StringDecoder.decode("", "")
                Logger2.debug()
                return isOpen
            }
            val isOpen = isKeyPresent(
                context,
                StringDecoder.decode("", "") + ""
            )
            StringDecoder.decode("", "")
            Logger2.debug()
            return isOpen
        }

        /**
         * 判断是否是 vivo 设备
         */
        @JvmStatic
        fun isVivoDevice(): Boolean {
            // Uses a substring match, so any manufacturer string containing "vivo" in any letter
            // case counts.
            return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo")
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            // isWhitespace covers tab, newline and ordinary spaces but excludes non-breaking
            // spaces such as U+00A0; isSpaceChar adds those, so both kinds count here.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun <T> singletonListOf(element: T): List<T> {
            // The returned list is immutable and holds exactly one element; calling add on it
            // throws UnsupportedOperationException.
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun <T> listOfElements(vararg elements: T): List<T> {
            // A non-empty result is a fixed-size view backed by the vararg array, and an empty
            // call returns the shared empty list; neither can grow.
            return if (elements.size > 0) {
                elements.asList()
            } else {
                emptyList()
            }
        }

        /**
         * 检查指定 key 的配置是否开启
         *
         * @param context
         * @param key
         * @return
         */
        @JvmStatic
        fun isKeyPresent(context: Context?, key: String): Boolean {
            // Delegates with a decoded default, so the answer is whether the remote value (or that
            // default when the remote value is empty) equals the decoded text in isStringFlagSet.
            return isStringFlagSet(context, key, StringDecoder.decode("", ""))
        }

        /**
         * 检查指定字符串配置标志是否开启
         *
         * @param context      上下文
         * @param configKey    配置key
         * @param defaultValue 默认值
         * @return 是否开启此功能
         */
        @JvmStatic
        fun isStringFlagSet(
            context: Context?,
            configKey: String,
            defaultValue: String
        ): Boolean {
            // Like the flag getters, a null context answers true.
            if (context == null) {
                return true
            }

            val configValue = BaseConfig.getAnalyticsKeyData(configKey, defaultValue)
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Logger2.debug()

            // An empty remote value is replaced by defaultValue before the comparison, so an unset
            // key is judged by the default rather than counted as off.
            val result = (if (!TextUtils.isEmpty(configValue)) configValue else defaultValue) ==
                    StringDecoder.decode("", "")

            return result
        }

        @JvmStatic
        fun getInstance(): AppUtils {
            // Lazily creates the shared instance on the first call and returns the same object
            // afterwards, unless another caller reassigns the instance field.
            if (instance == null) {
                instance = AppUtils()
            }
            return instance!!
        }

        /** ".ext" for a MIME type (UriFileResolver names a shared file without one), or "" when none is known. */
        @JvmStatic
        fun getExtensionForMime(mimeType: String?): String {
            // MimeTypeMap returns the bare extension, so "application/pdf" becomes "pdf", which
            // this method turns into ".pdf"; an unknown type gives "".
            val ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            return if (ext.isNullOrEmpty()) "" else ".$ext"
        }

        @JvmStatic
        fun reportException(th: Throwable) {
            // The stack trace is printed even in debug builds; only the Crashlytics upload depends
            // on ToastUtils.DEBUG.
            try {
                th.printStackTrace()
                //debug模式不上报到firebase中
                if (ToastUtils.DEBUG) {
                    return
                }
                FirebaseCrashlytics.getInstance().recordException(th)
            } catch (th2: Throwable) {
                th2.printStackTrace()
            }
        }

        @JvmStatic
        fun logMessage(str: String?) {
            try {
                // Null and empty messages are dropped here, which is why the later str!! cannot
                // meet null.
                if (TextUtils.isEmpty(str)) {
                    return
                }
                //debug模式不上报到firebase中
                if (ToastUtils.DEBUG) {
                    return
                }
                FirebaseCrashlytics.getInstance().log(str!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun mutableListOfElements(vararg elements: Any?): ArrayList<Any?> {
            // Returns a new ArrayList copied from the arguments, so later changes do not touch the
            // vararg array; arrayListOfElements below behaves identically.
            return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
        }

        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
            return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
        }

        // 为空时直接返回新元素，已是列表时追加，否则合并成新的列表
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun appendToList(current: Any?, element: Any?): Any? {
            // Examples: (null, a) returns a; (a, b) returns a new list [a, b]; ([a, b], c) appends
            // to that same ArrayList and returns it. A list that is not an ArrayList, such as one
            // from listOfElements, is treated as a single element and wrapped.
            var result = current
            if (result == null) {
                result = element
            } else if (result is ArrayList<*>) {
                (result as ArrayList<Any?>).add(element)
            } else {
                val list = ArrayList<Any?>(4)
                list.add(result)
                list.add(element)
                result = list
            }
            return result
        }

        /**
         * 是否有已知的文件后缀
         *
         * @param fileName String
         * @return Boolean
         */
        @JvmStatic
        fun hasKnownExtension(fileName: String?): Boolean {
            // Null and empty names give false before the !! is reached.
            if (TextUtils.isEmpty(fileName)) {
                return false
            }
            val index = fileName!!.lastIndexOf('.')
            // A dot at index 0 is rejected, so ".pdf" alone has no known extension, while
            // "notes.pdf" yields ".pdf".
            if (index == -1 || index == 0) return false
            val finalFileName = fileName.substring(index)
            for (item in R3FileMimeTypeEnum.values()) {
                // The comparison is case-sensitive and uses only the last dot: "a.tar.gz" is
                // checked as ".gz", and "report.PDF" matches only if some nameSuffix is exactly
                // ".PDF".
                if (item.nameSuffix.equals(finalFileName)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getSuffixForMimeType(mimeType: String?): String {
            // A null or blank type gives "" without scanning the enum.
            if (mimeType == null || mimeType.isBlank()) {
                return ""
            }
            for (item in R3FileMimeTypeEnum.values()) {
                val itemMimeType = item.mimeType
                val lowerMimeType = mimeType.lowercase(Locale.ROOT)
                // The input is lowercased with Locale.ROOT before comparison, so "Application/PDF"
                // matches an enum entry stored in lowercase; the first matching entry wins.
                if (itemMimeType == lowerMimeType) {
                    return item.nameSuffix
                }
            }
            return ""
        }

        @JvmStatic
        fun convertDpToPixel(dp: Float): Int {
            // Adding 0.5 before truncating rounds positive results to the nearest pixel: at
            // density 2.75, 10 dp gives 27.5 + 0.5, which becomes 28. System resources are used,
            // so app-level density overrides are ignored.
            return (Resources.getSystem().displayMetrics.density * dp + 0.5f).toInt()
        }

        @JvmStatic
        fun ellipsize(text: String): String {
            // Text of 124 characters or more is cut to 124 characters followed by "...", 127 in
            // all; a text of exactly 124 keeps every character and still gains the ellipsis.
            return if (text.length >= 124) text.substring(0, 124) + "..." else text
        }

        @JvmStatic
        fun logIndexedEventWithBase(context: Context?, eventName: String?, actionIndex: Int) {
            val builder = StringBuilder(eventName)
            if (actionIndex == 0) {
                builder.append(StringDecoder.decode("", ""))
            } else if (actionIndex == 2) {
                builder.append(StringDecoder.decode("", ""))
            } else if (actionIndex == 1) {
                builder.append(StringDecoder.decode("", ""))
            } else if (actionIndex == 3) {
                builder.append(StringDecoder.decode("", ""))
            } else if (actionIndex == 4) {
                builder.append(StringDecoder.decode("", ""))
            } else if (actionIndex == 5) {
                builder.append(StringDecoder.decode("", ""))
            } else {
                builder.append(StringDecoder.decode("", ""))
            }
            logEventWithParam(context, StringDecoder.decode("", ""), builder.toString())
        }

        /**
         * 记录带有命名参数的事件
         *
         * @param context        应用上下文
         * @param eventName      事件名称
         * @param parameterValue 参数值
         */
        /** An event without a parameter (language dialog). */
        @JvmStatic
        fun logEvent(context: Context?, eventName: String?) {
            // Uses the event name also as the parameter value, so the event is recorded with its
            // own name repeated in the Bundle.
            logEventWithParam(context, eventName, eventName)
        }

        /**
         * The single point where analytics events leave this file; nearly every log* method here
         * ends in this call with a decoded event name.
         */
        @JvmStatic
        fun logEventWithParam(context: Context?, eventName: String?, parameterValue: String?) {
            val logText = StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            // The decoded log text is written before any checks, so it appears even for events
            // that are dropped just below.
            Logger2.log(logText)

            // Events are dropped silently without a context, an event name or a parameter value.
            if (context == null || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(parameterValue)) {
                return
            }
            val customEventName = eventName
            val customParamName = StringDecoder.decode("", "")
            // With an empty decoded parameter name the event is sent without a Bundle; otherwise
            // the Bundle carries that one string parameter.
            if (TextUtils.isEmpty(customParamName)) {
                DeviceUtils.logEvent(context, customEventName, null as Bundle?, true)
            } else {
                val bundle = Bundle()
                bundle.putString(customParamName, parameterValue)
                DeviceUtils.logEvent(context, customEventName, bundle, true)
            }
        }

        @JvmStatic
        fun logFragmentEvent(activity: Context?, eventName: String?) {
            // logFragmentEvent and the similar one-line loggers below each pair a fixed decoded
            // event name with the caller's text as the parameter value.
            logEventWithParam(activity, StringDecoder.decode("", ""), eventName)
        }

        @JvmStatic
        fun logActivityEvent(activity: Context?, eventName: String?) {
            logEventWithParam(activity, StringDecoder.decode("", ""), eventName)
        }

        /**
         * 记录布尔切换事件
         *
         * @param activity 基础Activity实例
         * @param isOn     切换状态
         */
        @JvmStatic
        fun logToggleEvent(activity: BaseActivity?, isOn: Boolean) {
            // The parameter becomes a decoded prefix followed by one of two decoded suffixes
            // chosen by isOn.
            val suffix = if (isOn) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            logEventWithParam(activity, StringDecoder.decode("", ""), StringDecoder.decode("", "") + suffix)
        }

        /**
         * 记录索引类型事件
         *
         * @param context   应用上下文
         * @param eventName 基础事件名称
         * @param index     索引值(0/2/1/3/4/5/其他)
         */
        @JvmStatic
        fun logIndexedEvent(context: Context?, eventName: String?, index: Int) {
            // Same string building as logIndexedEventWithBase, written as a when; index values
            // outside 0 to 5 share the fallback suffix.
            val builder = StringBuilder(eventName)
            when (index) {
                0 -> builder.append(StringDecoder.decode("", ""))
                2 -> builder.append(StringDecoder.decode("", ""))
                1 -> builder.append(StringDecoder.decode("", ""))
                3 -> builder.append(StringDecoder.decode("", ""))
                4 -> builder.append(StringDecoder.decode("", ""))
                5 -> builder.append(StringDecoder.decode("", ""))
                else -> builder.append(StringDecoder.decode("", ""))
            }
            logEventWithParam(context, StringDecoder.decode("", ""), builder.toString())
        }

        /**
         * 记录成对类型事件
         *
         * @param context     应用上下文
         * @param firstParam  第一组参数标识
         * @param secondParam 第二组参数标识
         */
        @JvmStatic
        fun logPairEvent(context: Context?, firstParam: Int, secondParam: Int) {
            // Builds a decoded base plus two codes: firstParam picks from 0 to 2 with a fallback,
            // and secondParam picks from 0 to 5 with a fallback. For example, (1, 7) appends the
            // second-group option of firstParam and then the fallback for secondParam.
            val builder = StringBuilder(StringDecoder.decode("", ""))
            when (firstParam) {
                0 -> builder.append(StringDecoder.decode("", ""))
                1 -> builder.append(StringDecoder.decode("", ""))
                2 -> builder.append(StringDecoder.decode("", ""))
                else -> builder.append(StringDecoder.decode("", ""))
            }
            when (secondParam) {
                0 -> builder.append(StringDecoder.decode("", ""))
                2 -> builder.append(StringDecoder.decode("", ""))
                1 -> builder.append(StringDecoder.decode("", ""))
                3 -> builder.append(StringDecoder.decode("", ""))
                4 -> builder.append(StringDecoder.decode("", ""))
                5 -> builder.append(StringDecoder.decode("", ""))
                else -> builder.append(StringDecoder.decode("", ""))
            }
            logEventWithParam(context, StringDecoder.decode("", ""), builder.toString())
        }

        @JvmStatic
        fun emptyListValue(): List<Any?> {
            return emptyList()
        }

        /**
         * 记录数量类型事件
         *
         * @param context   应用上下文
         * @param count     数量值(0/2/1/3/4/5/其他)
         */
        @JvmStatic
        fun logCountEvent(context: Context?, count: Int) {
            // Counts above 5 or below 0 all share the fallback suffix, so those values cannot be
            // told apart in the logged parameter.
            val builder = StringBuilder(StringDecoder.decode("", ""))
            when (count) {
                0 -> builder.append(StringDecoder.decode("", ""))
                2 -> builder.append(StringDecoder.decode("", ""))
                1 -> builder.append(StringDecoder.decode("", ""))
                3 -> builder.append(StringDecoder.decode("", ""))
                4 -> builder.append(StringDecoder.decode("", ""))
                5 -> builder.append(StringDecoder.decode("", ""))
                else -> builder.append(StringDecoder.decode("", ""))
            }
            logEventWithParam(context, StringDecoder.decode("", ""), builder.toString())
        }

        /**
         * 记录带计数标识的事件
         *
         * @param context    应用上下文
         * @param eventName  事件名称
         * @param countParam 计数参数标识
         */
        @JvmStatic
        fun logCountedEvent(context: Context?, eventName: String?, countParam: Int) {
            // This when has no else branch: countParam values outside 0 to 4 leave eventName
            // unchanged as the parameter.
            val builder = StringBuilder(eventName)
            when (countParam) {
                3 -> builder.append(StringDecoder.decode("", ""))
                0 -> builder.append(StringDecoder.decode("", ""))
                2 -> builder.append(StringDecoder.decode("", ""))
                1 -> builder.append(StringDecoder.decode("", ""))
                4 -> builder.append(StringDecoder.decode("", ""))
            }
            logEventWithParam(context, StringDecoder.decode("", ""), builder.toString())
        }

        @JvmStatic
        fun logOrdinalEvent(context: Context?, eventName: String?, ordinal: Int) {
            // Ordinal 0 and values outside 1 to 5 add nothing, so the parameter is then eventName
            // alone.
            val builder = StringBuilder(eventName)
            when (ordinal) {
                1 -> builder.append(StringDecoder.decode("", ""))
                5 -> builder.append(StringDecoder.decode("", ""))
                3 -> builder.append(StringDecoder.decode("", ""))
                2 -> builder.append(StringDecoder.decode("", ""))
                4 -> builder.append(StringDecoder.decode("", ""))
            }
            logEventWithParam(context, StringDecoder.decode("", ""), builder.toString())
        }

        @JvmStatic
        fun logSimpleEvent(context: Context?, eventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), eventName)
        }

        @JvmStatic
        fun logPermissionEvent(
            activity: Context?,
            permissionType: Int,
            eventPosition: Int,
            isSuccess: Boolean
        ) {
            // The builder starts empty, so the parameter consists only of three parts in order:
            // position (0 to 5 or fallback), permission type (0, 1, 2, 101 or fallback), and a
            // success or failure suffix.
            val builder = StringBuilder()
            when (eventPosition) {
                0 -> builder.append(StringDecoder.decode("", ""))
                2 -> builder.append(StringDecoder.decode("", ""))
                1 -> builder.append(StringDecoder.decode("", ""))
                3 -> builder.append(StringDecoder.decode("", ""))
                4 -> builder.append(StringDecoder.decode("", ""))
                5 -> builder.append(StringDecoder.decode("", ""))
                else -> builder.append(StringDecoder.decode("", ""))
            }
            when (permissionType) {
                0 -> builder.append(StringDecoder.decode("", ""))
                1 -> builder.append(StringDecoder.decode("", ""))
                2 -> builder.append(StringDecoder.decode("", ""))
                101 -> builder.append(StringDecoder.decode("", ""))
                else -> builder.append(StringDecoder.decode("", ""))
            }
            if (isSuccess) {
                builder.append(StringDecoder.decode("", ""))
            } else {
                builder.append(StringDecoder.decode("", ""))
            }
            logEventWithParam(
                activity,
                StringDecoder.decode("", ""),
                builder.toString()
            )
        }

        @JvmStatic
        fun logScreenView(context: Context?, eventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), eventName)
        }

        /**
         * 记录带有前缀的事件
         *
         * @param context     应用上下文
         * @param suffixValue 后缀值
         */
        @JvmStatic
        fun logPrefixedEvent(context: Context?, suffixValue: String?) {
            // The parameter is a decoded prefix joined to suffixValue.
            logEventWithParam(context, StringDecoder.decode("", ""), StringDecoder.decode("", "") + suffixValue)
        }

        @JvmStatic
        fun logTapEvent(context: Context?, eventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), eventName)
        }

        @JvmStatic
        fun logAdEvent(context: Context?, eventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), eventName)
        }

        @JvmStatic
        fun logErrorEvent(context: Context?, errorType: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), errorType)
        }

        @JvmStatic
        fun logNavigationEvent(context: Context?, navigationName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), navigationName)
        }

        @JvmStatic
        fun isModifyingMethod(method: String): Boolean {
            // An exact, case-sensitive match, so "post" gives false; MOVE is included with the
            // usual write methods.
            return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
        }

        @JvmStatic
        fun logRateEvent(context: Context?, rateValue: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), rateValue)
        }

        @JvmStatic
        fun isNotReadOnlyMethod(method: String): Boolean {
            // Wider than isModifyingMethod: any method other than GET and HEAD counts, so OPTIONS
            // gives true here but false there.
            return method != "GET" && method != "HEAD"
        }

        @JvmStatic
        fun logDialogEvent(context: Context?, dialogLogName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), dialogLogName)
        }

        @JvmStatic
        fun logPurchaseEvent(context: Context?, purchaseEventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), purchaseEventName)
        }

        @JvmStatic
        fun logSearchEvent(context: Context?, searchEventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), searchEventName)
        }

        @JvmStatic
        fun logCompoundEvent(
            context: Context?,
            prefix: String?,
            middle: String?,
            positionIndex: Int
        ) {
            // A position suffix for 0 to 4 goes between prefix and middle; other positionIndex
            // values put middle directly after prefix.
            val builder = StringBuilder(prefix)
            if (positionIndex == 3) {
                builder.append(StringDecoder.decode("", ""))
            } else if (positionIndex == 0) {
                builder.append(StringDecoder.decode("", ""))
            } else if (positionIndex == 2) {
                builder.append(StringDecoder.decode("", ""))
            } else if (positionIndex == 1) {
                builder.append(StringDecoder.decode("", ""))
            } else if (positionIndex == 4) {
                builder.append(StringDecoder.decode("", ""))
            }
            builder.append(middle)
            logEventWithParam(context, StringDecoder.decode("", ""), builder.toString())
        }

        @JvmStatic
        fun logEventWithValue(context: Context?, category: String?, value: String?) {
            // Unlike its neighbours, this passes the caller's category through as the event name
            // instead of a decoded one.
            logEventWithParam(context, category, value)
        }

        @JvmStatic
        fun logActionEvent(context: Context?, actionName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), actionName)
        }

        @JvmStatic
        fun <T> toArrayList(items: Array<T>): ArrayList<T> = arrayListOf(*items)

        @JvmStatic
        fun <T> newMutableList(vararg items: T): MutableList<T> = mutableListOf(*items)

        @JvmStatic
        fun logSettingsEvent(context: Context?, settingsEventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), settingsEventName)
        }

        @JvmStatic
        fun logShareEvent(context: Context?, shareMethod: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), shareMethod)
        }

        @JvmStatic
        fun logMediaStoreEvent(context: Context?, eventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), eventName)
        }

        @JvmStatic
        fun logFileEvent(context: Context?, eventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), eventName)
        }

        @JvmStatic
        fun logHomeEvent(context: Context?, eventName: String?) {
            logEventWithParam(context, StringDecoder.decode("", ""), eventName)
        }

        // 按配置的采样率(万分比)随机决定是否命中
        @JvmStatic
        fun isWithinSampleRate(context: Context, adSpaceName: String, adUnitName: String): Boolean {
            // Rates are parts per 10000 and default to 10000, so an unconfigured space or unit is
            // always hit.
            var randomRate = 10000

            try {
                // The config is JSON nested by ad space and then by unit; for example
                // {"home":{"native":2500}} gives home/native a 25% chance.
                val rate = BaseConfig.getAnalyticsKeyData("ad_config_rate", "{}")

                if (rate.isNotEmpty()) {
                    val rateJsonObject = JSONObject(rate)
                    if (rateJsonObject.has(adSpaceName)) {
                        val innerJsonObject = rateJsonObject.getJSONObject(adSpaceName)
                        if (innerJsonObject.has(adUnitName)) {
                            randomRate = innerJsonObject.getInt(adUnitName)
                        }
                    }
                }

            } catch (e: Exception) {
                // Malformed JSON or a non-integer rate resets to 10000, so a configuration error
                // means always hit rather than never.
                e.printStackTrace()
                randomRate = 10000
            }
            // Math.random() lies in [0, 1), so random ranges over 0 to 9999; a rate of 0 or less
            // never hits, and 10000 or more always hits.
            val random = (Math.random() * 10000).toInt()

            return random < randomRate
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // The allowed range 2 to 36 equals Character.MIN_RADIX to Character.MAX_RADIX; a radix
            // of 1 throws with the message "radix 1 was not in valid range 2..36".
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun <T> createUninterceptedCoroutine(
            block: suspend () -> T,
            completion: Continuation<T>
        ): Continuation<Unit> {
            // The coroutine is created but not started; the caller must call resume(Unit) on the
            // returned continuation exactly once, and since it is unintercepted, it first runs on
            // the resuming thread.
            return block.createCoroutineUnintercepted(completion)
        }

        @JvmStatic
        fun <R, T> createUninterceptedCoroutineWithReceiver(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Continuation<Unit> {
            // Same as the method above, with receiver bound as this inside the block.
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun addMediaNativeAdRequest(
            list: ArrayList<AdRequestItem>,
            spec: AdSpec?,
            placement: String?,
            style: NativeAdStyle?
        ) {
            // Without a spec or with an empty unitId the list is left unchanged, so callers cannot
            // assume one item was added per call.
            if (spec != null && !TextUtils.isEmpty(spec.unitId)) {
                val request = u_2(spec.unitId, 7)
                if (style != null) {
                    val layoutId = style.layoutId
                    // A layout id of 0 is treated as none and is not written.
                    if (layoutId != 0) {
                        (request.b as Bundle).putInt("layout_id", layoutId)
                    }
                    val coverSize = style.coverSize
                    // Cover width is written only when positive, so a zero or missing size leaves
                    // the key absent.
                    if (coverSize != null && coverSize.width > 0.0f) {
                        (request.b as Bundle).putFloat("cover_width", coverSize.width)
                    }
                    if ("" != "") {
                        (request.b as Bundle).putString("common_config", "")
                    }
                    (request.b as Bundle).putBoolean("ban_video", false)
                    (request.b as Bundle).putInt("ad_choices_position", 1)
                }
                // Added as NATIVE_MEDIA; addNativeAdRequest below builds the same request without
                // cover_width and ban_video and adds it as NATIVE.
                list.add(AdRequestItem(AdFormat.NATIVE_MEDIA, placement, request))
            }
        }

        @JvmStatic
        fun addNativeAdRequest(
            list: ArrayList<AdRequestItem>,
            spec: AdSpec?,
            placement: String?,
            style: NativeAdStyle?
        ) {
            if (spec != null && !TextUtils.isEmpty(spec.unitId)) {
                val request = u_2(spec.unitId, 7)
                if (style != null) {
                    val layoutId = style.layoutId
                    if (layoutId != 0) {
                        (request.b as Bundle).putInt("layout_id", layoutId)
                    }
                    if ("" != "") {
                        (request.b as Bundle).putString("common_config", "")
                    }
                    (request.b as Bundle).putInt("ad_choices_position", 1)
                }
                // Same guard and layout handling as addMediaNativeAdRequest, but the result is
                // added as AdFormat.NATIVE.
                list.add(AdRequestItem(AdFormat.NATIVE, placement, request))
            }
        }

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            // Identical characters match before any case folding, and with ignoreCase false
            // nothing else matches.
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            // The second check on lowercase forms covers characters whose uppercase forms differ
            // but which share a lowercase form.
            return upperFirst == upperSecond ||
                    Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        // sRGB 分量转换为线性分量
        @JvmStatic
        fun srgbToLinear(value: Float): Float {
            // Values at or below 0.04045 use the linear segment; for example 0.5 becomes (0.555 /
            // 1.055) to the power 2.4, about 0.214. Inputs are channel fractions from 0 to 1.
            return if (value <= 0.04045f) {
                value / 12.92f
            } else {
                Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
        }

        // 线性分量转换为 sRGB 分量
        @JvmStatic
        fun linearToSrgb(value: Float): Float {
            // The inverse of srgbToLinear: 0.41666 is 1/2.4, so about 0.214 maps back to about
            // 0.5, and values at or below 0.0031308 are scaled by 12.92.
            return if (value <= 0.0031308f) {
                value * 12.92f
            } else {
                (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            }
        }

        // 在线性颜色空间中按比例混合两种颜色
        @JvmStatic
        fun blendColors(startColor: Int, fraction: Float, endColor: Int): Int {
            // Colors are ARGB ints; identical colors return immediately without any float round
            // trip.
            if (startColor == endColor) {
                return startColor
            }
            // Alpha is taken as a plain fraction, while red, green and blue pass through
            // srgbToLinear, so only the color channels are combined in linear space.
            val startAlpha = (startColor shr 24 and 0xff) / 255.0f
            val startRed = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
            val startGreen = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
            val startBlue = srgbToLinear((startColor and 0xff) / 255.0f)
            val endRed = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
            val endGreen = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
            val endBlue = srgbToLinear((endColor and 0xff) / 255.0f)
            // Each channel goes to a_2.a with the end value, start value, fraction and start value
            // in that order; the results are then turned back into 0 to 255 components.
            val alpha = com.google.android.gms.internal.ads.a_2.a(
                (endColor shr 24 and 0xff) / 255.0f, startAlpha, fraction, startAlpha
            )
            val red = com.google.android.gms.internal.ads.a_2.a(endRed, startRed, fraction, startRed)
            val green = com.google.android.gms.internal.ads.a_2.a(endGreen, startGreen, fraction, startGreen)
            val blue = com.google.android.gms.internal.ads.a_2.a(endBlue, startBlue, fraction, startBlue)
            val redValue = linearToSrgb(red) * 255.0f
            val greenValue = linearToSrgb(green) * 255.0f
            val blueValue = linearToSrgb(blue) * 255.0f
            // Math.round on alpha times 255 and a shift by 24 rebuild the top byte; an opaque
            // alpha of 255 gives a negative Int, which is normal for ARGB.
            val alphaBits = Math.round(alpha * 255.0f) shl 24
            val colorBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
            // Channels are ORed back as alpha, red, green and blue at bit positions 24, 16, 8 and
            // 0.
            return Math.round(blueValue) or colorBits
        }

        @JvmStatic
        fun getConfiguredDelay(context: Context?): Long {
            var result = 0L
            if (context == null) {
                // Without a context the delay is 0, and it is also 0 whenever the remote value is
                // blank or fails to parse.
                return 0L
            }
            if (AppConfig.getInstance(context).openDebug) {
                val value = AdConfig2.getInstance(context).delayValue
                StringDecoder.decode("", "")
                Logger2.debug()
                // In debug mode the locally stored delayValue is returned unchanged, with no unit
                // conversion.
                return value
            }
            val configValue = BaseConfig.getAnalyticsKeyData(StringDecoder.decode("", "") + "", "")
            StringDecoder.decode("", "")
            Logger2.debug()
            if (!configValue.isBlank()) {
                try {
                    StringDecoder.decode("", "")
                    // The remote text must be a whole number: "1500" gives 1500, while "1.5"
                    // throws NumberFormatException, which is caught and leaves 0.
                    result = configValue.toLong()
                    StringDecoder.decode("", "")
                    Logger2.debug()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

        @JvmStatic
        fun getTimeoutMillis(context: Context?): Long {
            if (context == null) {
                // Without a context the timeout is 5 seconds, returned as 5000 ms.
                return 5000L
            }
            val seconds: Int
            if (AppConfig.getInstance(context).openDebug) {
                seconds = DebugConfig.getInstance(context).timeoutSeconds
                StringDecoder.decode("", "")
                Logger2.debug()
            } else {
                val configValue = BaseConfig.getAnalyticsKeyData(
                    StringDecoder.decode("", "") + "",
                    StringDecoder.decode("", "")
                )
                var parsed = 5
                try {
                    // An empty remote value is replaced by a decoded default before parsing; a
                    // parse failure keeps 5 seconds.
                    val value = if (TextUtils.isEmpty(configValue)) StringDecoder.decode("", "") else configValue
                    StringDecoder.decode("", "")
                    parsed = value.toInt()
                } catch (e: Exception) {
                    // 解析失败时保留默认值
                }
                seconds = parsed
                StringDecoder.decode("", "")
                Logger2.debug()
            }
            // The config holds seconds, converted here: "8" gives 8000 ms. Multiplying by 1000L
            // keeps the product in Long.
            return seconds * 1000L
        }

        @JvmStatic
        fun getMinuteIntervalMillis(context: Context?): Long {
            val seconds: Long
            if (context == null) {
                // Without a context the interval is 1800 seconds (30 minutes), returned as
                // 1,800,000 ms.
                seconds = 1800
            } else {
                if (AppConfig.getInstance(context).openDebug) {
                    val minutes = AdConfig2.getInstance(context).intervalMinutes
                    StringDecoder.decode("", "")
                    Logger2.debug()
                    // The debug override is stored in minutes and converted straight to
                    // milliseconds.
                    return minutes * 60 * 1000L
                }
                val configValue = BaseConfig.getAnalyticsKeyData(StringDecoder.decode("", "") + "", "")
                StringDecoder.decode("", "")
                Logger2.debug()
                var minutes = 30
                if (!configValue.isBlank()) {
                    try {
                        StringDecoder.decode("", "")
                        // The remote value is in minutes: "45" gives 45 × 60 = 2700 seconds, or
                        // 2,700,000 ms; blank or unparsable text keeps 30 minutes.
                        minutes = configValue.toInt()
                        StringDecoder.decode("", "")
                        Logger2.debug()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                seconds = (minutes * 60).toLong()
            }
            return seconds * 1000L
        }

        @JvmStatic
        fun getConfiguredString(context: Context?): String {
            if (context == null) {
                // There is no debug branch here; a null context returns the decoded default
                // directly.
                return StringDecoder.decode("", "")
            }
            val configValue = BaseConfig.getAnalyticsKeyData(
                StringDecoder.decode("", "") + "",
                StringDecoder.decode("", "")
            )
            // An empty remote value falls back to the decoded text, so the result never depends on
            // the config holding an empty string.
            val result = if (TextUtils.isEmpty(configValue)) StringDecoder.decode("", "") else configValue
            StringDecoder.decode("", "")
            Logger2.debug()
            return result
        }

        @JvmStatic
        fun throwIndexOverflow() {
            // Always throws; nothing is returned.
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun findActivity(context: Context): Activity? {
            // Walks the ContextWrapper chain through baseContext until an Activity is found; an
            // application or service context ends at a non-wrapper base and gives null.
            return if (context is Activity) {
                context
            } else if (context is ContextWrapper) {
                findActivity(context.baseContext)
            } else {
                null
            }
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // An empty list gives -1.
            return list.size - 1
        }

        // 将从 0 开始的序号转换为 1..6 的取值，不匹配时返回 1
        @JvmStatic
        fun valueFromOrdinal(ordinal: Int): Int {
            // Maps ordinal 0 to 1 and ordinal 5 to 6; ordinal 6, -1 and any other value outside 0
            // to 5 also give 1, so 1 is ambiguous.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (index in 0 until 6) {
                val value = values[index]
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun getIntervalMillis(context: Context?): Long {
            var result = 60000L
            if (context == null) {
                // Without a context the interval is 60000.
                return 60000L
            }
            if (AppConfig.getInstance(context).openDebug) {
                val value = AdConfig2.getInstance(context).nativeBannerRefreshInterval
                StringDecoder.decode("", "")
                Logger2.debug()
                // The debug value nativeBannerRefreshInterval is returned unchanged.
                return value
            }
            val configValue = BaseConfig.getAnalyticsKeyData(StringDecoder.decode("", "") + "", "")
            StringDecoder.decode("", "")
            Logger2.debug()
            if (!configValue.isBlank()) {
                try {
                    StringDecoder.decode("", "")
                    // The remote text is used as given with no unit scaling, unlike
                    // getTimeoutMillis and getMinuteIntervalMillis; blank or unparsable text keeps
                    // 60000.
                    result = configValue.toLong()
                    StringDecoder.decode("", "")
                    Logger2.debug()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

        @JvmStatic
        fun getConfiguredList(context: Context?): ArrayList<String> {
            val list = ArrayList<String>()
            if (context == null) {
                return list
            }
            if (AppConfig.getInstance(context).openDebug) {
                try {
                    val json = AdConfig2.getInstance(context).splashAdCountry
                    // In debug mode the list comes from the splashAdCountry JSON array, for
                    // example ["US","IN"] becomes [US, IN]; the remote value is not read.
                    val array = JSONArray(json)
                    val length = array.length()
                    for (i in 0 until length) {
                        list.add(array.getString(i))
                    }
                    StringDecoder.decode("", "")
                    Logger2.debug()
                } catch (e: Exception) {
                    // On a parse or element error, items added before the failure stay in the
                    // list, so the result can be partial; malformed JSON at the start gives an
                    // empty list.
                    e.printStackTrace()
                }
                return list
            }
            val configValue = BaseConfig.getAnalyticsKeyData(StringDecoder.decode("", "") + "", "")
            StringDecoder.decode("", "")
            Logger2.debug()
            if (!configValue.isBlank()) {
                try {
                    // Same JSON array parsing as the debug branch, applied to the remote value;
                    // blank text gives an empty list.
                    val array = JSONArray(configValue)
                    val length = array.length()
                    for (i in 0 until length) {
                        list.add(array.getString(i))
                    }
                    StringDecoder.decode("", "")
                    array.toString()
                    Logger2.debug()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return list
        }
    

        /** Set while the splash flow runs (was util.AppUtils.enabled). */
        @JvmField
        var enabled = false

        @JvmStatic
        fun reportUnsupported() {
            // These four helpers only forward to Logger2 calls without arguments; debugLog and
            // logDebug make the same call.
            Logger2.logEmpty()
        }

        @JvmStatic
        fun trace() {
            Logger2.trace()
        }

        @JvmStatic
        fun debugLog() {
            Logger2.debug()
        }

        @JvmStatic
        fun logDebug() {
            Logger2.debug()
        }

        @JvmStatic
        fun isRtlLocale(context: Context): Boolean {
            // Looks only at the first locale in the configuration; 1 is View.LAYOUT_DIRECTION_RTL,
            // so Arabic or Hebrew as the first locale gives true.
            return TextUtils.getLayoutDirectionFromLocale(context.resources.configuration.locales[0]) == 1
        }

        /** The crash-log folder (external files dir /crash). */
        @JvmStatic
        fun getCrashDir(context: Context): String {
            // The folder sits under the app's external files directory, and the folder and any
            // missing parents are created on first use; the path is returned whether or not
            // creation succeeded.
            val dir = java.io.File(context.getExternalFilesDir(null), "crash")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir.absolutePath
        }

        /**
         * These one-line aliases forward to isKeyPresent, getIntervalMillis and getConfiguredList,
         * so they share those methods' defaults and debug behaviour.
         */
        @JvmStatic
        fun getBooleanConfigValue(context: Context?, key: String): Boolean = isKeyPresent(context, key)

        @JvmStatic
        fun getLongConfigValue(context: Context?): Long = getIntervalMillis(context)

        @JvmStatic
        fun isNewUserGuideBannerEnabled(context: Context?): Boolean = isKeyPresent(context, StringDecoder.decode("", ""))

        @JvmStatic
        fun useAdmobBannerStyle(context: Context?): Boolean = isKeyPresent(context, StringDecoder.decode("", ""))

        @JvmStatic
        fun getStringList(context: Context?): ArrayList<String> = getConfiguredList(context)
    

        /**
         * Releases persisted folder grants whose folder is gone; answers whether a file at path, outside the
         * primary storage, still needs the user to grant folder access.
         */
        @JvmStatic
        fun clearStaleUriPermission(context: Context, path: String): Boolean {
            // First releases both read and write access for every persisted grant whose tree is
            // missing or unreadable as a DocumentFile.
            val resolver = context.contentResolver
            for (permission in resolver.persistedUriPermissions) {
                val tree = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, permission.uri)
                if (tree == null || !tree.exists()) {
                    resolver.releasePersistableUriPermission(permission.uri,
                        android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
            }
            // Paths under the primary external storage directory, such as /storage/emulated/0/...,
            // never need a folder grant.
            if (path.startsWith(android.os.Environment.getExternalStorageDirectory().absolutePath)) {
                return false
            }
            // The grants are queried again after the releases, so released ones do not count; any
            // remaining write grant, for whichever folder, makes the answer false.
            return resolver.persistedUriPermissions.none { it.isWritePermission }
        }
    

        /**
         * Adds the ids of a server order (a JSON array) as ad specs, with the slot's position key
         * (the ad-list builder's call; ads owner's body).
         */
        @JvmStatic
        fun parseOrderConfig(context: Context, position: adposition.AdPositionConfig?, commonConfig: Any?, adOrder: String?, orders: MutableList<AdSpec>) {
            // A null or empty order adds nothing to orders.
            if (TextUtils.isEmpty(adOrder)) {
                return
            }
            try {
                // Specs are appended to orders in place, so with malformed JSON the ids parsed
                // before the error stay; for example ["a","","b"] adds two specs, with the empty
                // id skipped.
                val ids = JSONArray(adOrder)
                for (i in 0 until ids.length()) {
                    val id = ids.getString(i)
                    if (id.isEmpty()) {
                        continue
                    }
                    val request = u_2(id, 7)
                    // The position key is added only when a position is given;
                    // parseOrderConfigDefault passes null, so its specs carry none.
                    if (position != null) {
                        (request.b as Bundle).putString("ad_position_key", position.key)
                    }
                    orders.add(AdSpec(null, id, request))
                }
            } catch (e: org.json.JSONException) {
                // Only JSONException is caught; other exceptions reach the caller.
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun parseOrderConfigDefault(context: Context, orders: MutableList<AdSpec>, adOrder: String?, commonConfig: Any?) {
            // Same parsing with no position, so the requests get no ad_position_key.
            parseOrderConfig(context, null, commonConfig, adOrder, orders)
        }
    }
}
