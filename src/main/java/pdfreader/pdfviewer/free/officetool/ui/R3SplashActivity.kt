/*
 * Runs the launch screen: it plays the loading animations, records launch and retention analytics,
 * then hands off to the language chooser, a document viewer, the new-user guide or the main
 * screen. Timing is kept in nanoseconds from a fresh onCreate, and time spent between onPause and
 * onResume is subtracted, so the logged duration covers only visible time. A navigation request
 * made while paused is parked in startPending or resumePending, and onResume replays it; navigated
 * keeps the hand-off to a single run. The timing fields and pending flags go through
 * onSaveInstanceState and are read back in onCreate, and every delayed task runs on mainHandler,
 * which onDestroy empties.
 */
package pdfreader.pdfviewer.free.officetool.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.k_2
import androidx.emoji2.text.l_2
// import androidx.privacysandbox.ads.adservices.java.internal.a_2 (joins with the update check, see onCreate)
import app.crypto.StringDecoder
import app.locale.WindowFlagHelper as WindowUtils
import app.log.Logger2 as Logger
import app.recentfiles.AppConfig
import app.recentfiles.DebugConfig
import app.recentfiles.EventConfig
import app.recentfiles.UserConfig
import app.util2.AppUtils as ShareAppUtils
import app.util2.AppUtils
import app.util2.AppUtils as AppUtils2
import startup.StartupInitializer
import setup.ActivitySetup
import com.airbnb.lottie.LottieAnimationView
import com.zaldadex.upgradelib.UpgradeLib
// import com.zaldadex.upgradelib.helper.AppUpdateManager (joins with the update check, see onCreate)
import com.zaldadex.upgradelib.helper.UpgradePrefs
import com.lib.flutter.encrypt.NativeSplashApi
import dev.rotech.decode.Decoder
import toast.ToastUtils
import events.Analytics
import events.EventListener
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.R3EntranceCrashHandleActivity
import pdfreader.pdfviewer.free.officetool.R3GlobalLifecycleCallbacks
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.a.bm.ExitPreviewFull
import pdfreader.pdfviewer.free.officetool.a.bm.SplashFullUtils
import pdfreader.pdfviewer.free.officetool.fubridge.FlutterEncryptConfig
import pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity
import pdfreader.pdfviewer.free.officetool.ui.browser.wps.WPSBrowserActivity
import consent.ConsentFormManager
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class R3SplashActivity : BaseScopedActivity(), EventListener, NativeSplashApi {
    var fileType: String? = null
    var lavAnim: LottieAnimationView? = null
    var lavAnimLogo: LottieAnimationView? = null
    var filePath: String? = ""
    /**
     * True between onPause and onResume; navigateNext and proceedRunnable check it so that no
     * screen is started while this one is in the background.
     */
    @JvmField var paused = false
    /**
     * Set when proceedRunnable fires while paused; onResume clears it, restarts the loading
     * animation and posts ScrollHelper after 500 ms.
     */
    @JvmField var resumePending = false
    /**
     * Set when navigateNext is called while paused; onResume clears it and posts a delayed task
     * after 300 ms, but only when resumePending was not set as well.
     */
    var startPending = false
    /**
     * Updated from onWindowFocusChanged; proceedRunnable does nothing unless this is true at the
     * moment it runs.
     */
    var hasWindowFocus = false
    /**
     * True only on API 30 to 32 for a manufacturer listed in manufacturers; it turns on the
     * focus-driven delay in onWindowFocusChanged.
     */
    var skipDelay = false
    var focusGate = false
    /**
     * Once true, later navigateNext calls return early and onResume stops replaying parked work;
     * nothing in this class resets it.
     */
    var navigated = false // 防止重复跳转
    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreate; both sides
     * must use the same field for each of the six values.
     */
    val keyPendingStart = StringDecoder.decode("", "")
    val keyResumePending = StringDecoder.decode("", "")
    val keyStartTime = StringDecoder.decode("", "")
    val keyFirstFrameTime = StringDecoder.decode("", "")
    val keyPausedDuration = StringDecoder.decode("", "")
    val keyPauseStart = StringDecoder.decode("", "")
    /**
     * All four hold System.nanoTime readings: startTime is taken on a fresh launch, firstFrameTime
     * when navigateNext first proceeds, pausedDuration sums the pauses that end before that point,
     * and pauseStart marks the current pause, with 0 meaning none.
     */
    var startTime = 0L
    var firstFrameTime = 0L
    var pausedDuration = 0L
    var pauseStart = 0L
    /**
     * Every delayed callback goes through this main-looper handler, so onDestroy can drop all of
     * them with a single removeCallbacksAndMessages call.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Compared against Build.MANUFACTURER after that value is lowercased, so an entry in this
     * array matches only if it is written in lower case; it is read through the application
     * context when the instance is constructed.
     */
    val manufacturers = R3Application.getAppContext().resources.getStringArray(R.array.arg).toList()

    // 跳转任务（用于延迟）
    val proceedRunnable = object : Runnable {
        override fun run() {
            if (hasWindowFocus) {
                if (paused) {
                    resumePending = true
                    return
                } else {
                    navigateNext()
                }
            }
        }
    }


    /**
     * Static fields shared by every instance: navigateNext reads fromIntent and autoOpen, and both
     * onCreate and onNewIntent overwrite them from each incoming intent.
     */
    companion object {
        @JvmField var fromIntent: Boolean = false

        //是否是自动打开文件
        var autoOpen = false
    }


    /**
     * action must hold at least one element, since action[0] is read without a check. On the first
     * matching action the full-screen splash is shown, any live ad activity is finished, and this
     * screen closes without going through navigateNext.
     */
    override fun onSplashAction(vararg action: String) {
        if (TextUtils.equals(StringDecoder.decode("", ""), action[0])) {
            SplashFullUtils.instance.show(this)
            val adActivity = R3GlobalLifecycleCallbacks.adActivity
            if (adActivity != null && !adActivity.isDestroyed) {
                R3GlobalLifecycleCallbacks.adActivity?.finish()
            }
            finish()
        } else if (TextUtils.equals(
                action[0],
                StringDecoder.decode("", "")
            )
        ) {
        }
    }

    override fun initViews() {
        StringDecoder.decode("", "")
        Logger.log()
        lavAnim = this.findViewById<LottieAnimationView>(R.id.lav_anim)
        lavAnimLogo = this.findViewById<LottieAnimationView>(R.id.lav_anim_logo)
        // Right-to-left locales get the mirrored loading animation so that its progress runs in
        // the reading direction.
        if (ShareAppUtils.isRtlLocale(this)) {
            //是右往左
            lavAnim?.setAnimation(R.raw.anim_splash_loading_rtl)
        } else {
            lavAnim?.setAnimation(R.raw.anim_splash_loading)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_r3_splash
    }

    /**
     * The logo animation starts at once; the progress animation is revealed and started 250 ms
     * later, posted on the view rather than on mainHandler.
     */
    override fun startLoadingAnim() {
        StringDecoder.decode("", "")
        Logger.log()
        lavAnimLogo?.playAnimation()
        lavAnim?.postDelayed({ // 再播放进度动画
            lavAnim?.visibility = View.VISIBLE
            lavAnim?.playAnimation()
        }, 250)
    }


    /** 真正跳转（加防重入） */
    fun navigateNext() {
        // While paused, the request is parked in startPending for onResume to replay. This check
        // comes before the navigated guard, so a parked call does not use up the single
        // navigation.
        if (paused) {
            startPending = true
            return
        }
        if (navigated) return
        navigated = true

        // firstFrameTime is set on the first run that gets past the guards. Example: startTime
        // 1.0e9 ns, firstFrameTime 8.5e9 and pausedDuration 2.0e9 give 5.5e9 active ns, which is
        // 5.5 seconds and lands in the 10-second bucket below.
        if (firstFrameTime == 0L) firstFrameTime = System.nanoTime()
        val durationNs = firstFrameTime - startTime
        val activeDurationNs = durationNs - pausedDuration
        val durationSeconds = activeDurationNs.toFloat() / 1_000_000_000f

        // Paused time is logged in whole seconds by integer division, so 2.5e9 ns is logged as 2,
        // and a pause shorter than one second is logged as 0.
        if (pausedDuration > 0) {
            val seconds = pausedDuration / 1000000000L
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ) + seconds
            )
        }

        // The splash key and the paused-or-not suffix go into every duration event name, so each
        // bucket is reported separately per splash key and per pause state.
        val splashVersion = SplashFullUtils.instance.currentKey

        val suffix = if (pausedDuration > 0) StringDecoder.decode("", "")
        else StringDecoder.decode("", "")

        StringDecoder.decode("", "")
        Logger.log()

        // Each bucket includes its upper bound: exactly 5.0 s goes into the first, 5.1 s into the
        // second, and anything over 60 s into the last.
        if (durationSeconds <= 5f) {
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ) + suffix + StringDecoder.decode(
                    "", ""
                ) + splashVersion + StringDecoder.decode("", "")
            )
        } else if (durationSeconds <= 10f) {
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ) + suffix + StringDecoder.decode(
                    "", ""
                ) + splashVersion + StringDecoder.decode("", "")
            )
        } else if (durationSeconds <= 15f) {
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ) + suffix + StringDecoder.decode(
                    "", ""
                ) + splashVersion + StringDecoder.decode("", "")
            )
        } else if (durationSeconds <= 20f) {
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ) + suffix + StringDecoder.decode(
                    "", ""
                ) + splashVersion + StringDecoder.decode("", "")
            )
        } else if (durationSeconds <= 30f) {
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ) + suffix + StringDecoder.decode(
                    "", ""
                ) + splashVersion + StringDecoder.decode("", "")
            )
        } else if (durationSeconds <= 60f) {
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ) + suffix + StringDecoder.decode(
                    "", ""
                ) + splashVersion + StringDecoder.decode("", "")
            )
        } else {
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ) + suffix + StringDecoder.decode(
                    "", ""
                ) + splashVersion + StringDecoder.decode("", "")
            )
        }

        // This boolean extra is always set, while the file extras are added only for launches from
        // an external file. Every branch below reuses this intent object, so the extras travel
        // with it whichever screen is chosen.
        val intent = Intent(this, R3MainActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), true)
        if (fromIntent) {
            intent.putExtra(StringDecoder.decode("", ""), filePath)
            intent.putExtra(StringDecoder.decode("", ""), fromIntent)
            intent.putExtra(StringDecoder.decode("", ""), fileType)
            //是否直接打开文件
            intent.putExtra(StringDecoder.decode("", ""), autoOpen)
        }

        // The language chooser takes priority over every other route, including direct file
        // opening.
        if (FlutterEncryptConfig.shouldShowLanguageChoose(this)) {
            intent.setClass(this, R3LanguageChooseAct::class.java)
            startActivity(intent)
        } else if ((fromIntent && autoOpen)) {
            //从外部启动并且需要马上打开文件的
            if (TextUtils.equals(fileType, StringDecoder.decode("", ""))
            ) {
                // fileType is compared with a single value: a match opens the PDF viewer, and
                // anything else, null included, opens the WPS viewer with the same path.
                PDFBrowserActivity.start(this, filePath, true, StringDecoder.decode("", ""))
            } else {
                WPSBrowserActivity.start(this, filePath, true, StringDecoder.decode("", ""))
            }
        } else if ((!UserConfig.getInstance(this).canShowNewUserGuide &&
                    (!AppConfig.getInstance(
                        this
                    ).openDebug || !DebugConfig.getInstance(this).debugAwayNewUserGuide)
                    ) || fromIntent
        ) {
            // Reached when the guide may not be shown and the debug override is off, or for any
            // external launch. With openDebug and debugAwayNewUserGuide both set, a normal launch
            // shows the guide even when canShowNewUserGuide is false.
            startActivity(intent)

        } else {
            intent.setClass(this, R3NewUserGuideActivity::class.java)
            startActivity(intent)
        }

        // The splash finishes on every route, so going back from the next screen does not return
        // here.
        finish()

    }

    /**
     * Calling this again has no further effect: it only shows the view if it is hidden and starts
     * the animation if it is not already running.
     */
    fun resumeLoadingAnim() {
        lavAnim?.let {
            if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
            if (!it.isAnimating) it.playAnimation()
        }
    }

    /**
     * Back presses are swallowed and super is not called, so the splash cannot be left before
     * navigation.
     */
    override fun onBackPressed() {
        // no-op
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        // The instance hash is stored so that onDestroy can tell whether this instance is still
        // the latest splash; an older instance destroyed later then leaves the shared preview
        // callbacks alone.
        AppConfig.getInstance(this).columnCount = this.hashCode()
        //初始化窗口类型
        WindowUtils.initWindowType(this)
        // fromIntent defaults to false when the extra is absent; autoOpen and the file extras are
        // read further down, after the crash check.
        fromIntent = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)

        StartupInitializer.attach(this)
        ActivitySetup.setup(this)
        Analytics.getInstance().register(this)

        // 判断是否为特定厂商且系统版本在 30-32 之间
        val isSpecificManufacturerOnA11 = (
                Build.VERSION.SDK_INT in Build.VERSION_CODES.R..Build.VERSION_CODES.S_V2
                        && Build.MANUFACTURER.lowercase(Locale.getDefault()) in manufacturers
                )

        // 设置延迟逻辑的开关
        this.skipDelay = isSpecificManufacturerOnA11

        // Without focus, proceedRunnable stays inert until onWindowFocusChanged reports focus.
        if (skipDelay) this.hasWindowFocus = false // 初始认为没有焦点

        // Launch counting and the timing reset run only on a fresh start. A recreated activity
        // restores the timing fields instead, so the measured duration keeps running from the
        // original launch.
        if (savedInstanceState == null) {
            // AppUtils.enabled is a static flag set here and cleared in onDestroy, so a second
            // splash created before the first is destroyed skips all of this launch logging.
            if (!AppUtils.enabled) {
                AppUtils.enabled = true
                if (ToastUtils.isDebug) {
                    AppUtils2.logTapEvent(
                        this, StringDecoder.decode(
                            "", ""
                        )
                    )
                } else {
                    AppUtils2.logTapEvent(
                        this, StringDecoder.decode(
                            "", ""
                        )
                    )

                }

                // Retention tracking runs only until the 14-day milestone is recorded.
                // appOpenIntervalTime takes the values 0, 1, 7 or 14, and once it reaches 14 this
                // whole block is skipped, the launch counter included.
                var beforeInterval = EventConfig.getInstance(this).appOpenIntervalTime
                if (beforeInterval < 14) {
                    var firstOpenTimeStr: String? = null
                    var firstOpenTime = EventConfig.getInstance(
                        this
                    ).firstOpenTime
                    //如果是-1 就去找当天的
                    if (firstOpenTime == -1L) {
                        //如果没有第一次安装时间，则就以本地算起本地;
                        val now = System.currentTimeMillis()
                        // A missing first-open time (-1) is filled with now for both firstOpenTime
                        // and firstOpenTime24 and saved at once.
                        EventConfig.getInstance(
                            this
                        ).firstOpenTime = now
                        EventConfig.getInstance(
                            this
                        ).firstOpenTime24 = now
                        EventConfig.getInstance(this).saveConfig(this)
                        firstOpenTimeStr = k_2.y(now)
                    } else {
                        firstOpenTimeStr = k_2.y(firstOpenTime)
                    }
                    //如果-1
                    var lastOpenTime = EventConfig.getInstance(
                        this
                    ).lastOpenTime
                    // On the first recorded launch the local lastOpenTime becomes now, so the
                    // before and current strings below match and no milestone is checked.
                    // Otherwise the local keeps the previous launch time while the stored value
                    // moves to now.
                    if (lastOpenTime == -1L) {
                        lastOpenTime = System.currentTimeMillis()
                        //如果是-1，表示之前真的就没有，那么统一使用当前时间
                        EventConfig.getInstance(
                            this
                        ).lastOpenTime = lastOpenTime
                        EventConfig.getInstance(this).saveConfig(this)
                    } else {
                        //更新到现在时间
                        val now = System.currentTimeMillis()
                        EventConfig.getInstance(
                            this
                        ).lastOpenTime = now
                        EventConfig.getInstance(this).saveConfig(this)
                    }


                    //这是上次打开的时间
                    var beforeOpenTimeStr = k_2.y(lastOpenTime)
                    //这个是目前的时间
                    val currentOpenTimeStr = k_2.y(Date().time)
                    var appOpenTime = EventConfig.getInstance(this).appOpenTime
                    var s = StringDecoder.decode("", "")
                    Logger.log(s)
                    // Milestones are checked only when the formatted previous-launch time and the
                    // formatted current time differ.
                    if (!TextUtils.equals(currentOpenTimeStr, beforeOpenTimeStr)) {
                        // 计算天数差
                        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        // days counts whole 24-hour periods from the parsed first-open date to
                        // now, truncated. Example: a date parsed as midnight seven days ago, with
                        // now at 10:00, gives about 7.4 days, which truncates to 7. A null date or
                        // a ParseException yields -1, which the check below rejects.
                        val days: Int = try {
                            val date = format.parse(firstOpenTimeStr)
                            if (date != null) {
                                val nowCalendar = Calendar.getInstance()
                                val firstCalendar = Calendar.getInstance()
                                firstCalendar.time = date
                                ((nowCalendar.timeInMillis - firstCalendar.timeInMillis) / 86400000L).toInt()
                            } else {
                                -1
                            }
                        } catch (ex: ParseException) {
                            ex.printStackTrace()
                            -1
                        }
                        s = StringDecoder.decode("", "")
                        Logger.log(s)
                        // days must exceed the last recorded milestone, so each milestone is
                        // reached at most once and the stored interval only grows.
                        if (days > 0 && days > beforeInterval) {
                            if (days >= 14) {
                                // Milestones skipped between launches are logged here in order. A
                                // user whose last milestone was 0 and who returns after 20 days
                                // gets the 1, 7 and 14 events in one launch, each tagged with the
                                // launch count from before this launch is added.
                                if (beforeInterval == 0) {
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    //特殊情况，如果一开始单位就少了1 7，又来个14那么只能补充吧
                                    AppUtils2.logTapEvent(
                                        this, StringDecoder.decode(
                                            "", ""
                                        ) + 1 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this,
                                        StringDecoder.decode("", "") + 7 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this, StringDecoder.decode(
                                            "", ""
                                        ) + 14 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                } else if (beforeInterval == 1) {
                                    //特殊情况，如果一开始单位就少了1 7，又来个14那么只能补充吧
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this,
                                        StringDecoder.decode("", "") + 7 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this, StringDecoder.decode(
                                            "", ""
                                        ) + 14 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                } else if (beforeInterval == 7) {
                                    //特殊情况，如果一开始单位就少了1 7，又来个14那么只能补充吧
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this, StringDecoder.decode(
                                            "", ""
                                        ) + 14 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                }
                                // The interval is stored as 14 even when beforeInterval matched
                                // none of the branches above, and it is saved before the launch
                                // counter update below.
                                EventConfig.getInstance(
                                    this@R3SplashActivity
                                ).appOpenIntervalTime = 14
                                EventConfig.getInstance(this@R3SplashActivity).saveConfig(this@R3SplashActivity)
                            } else if (days >= 7) {
                                // Example: beforeInterval 1 and days 9 give 9 > 1 and 9 >= 7, so
                                // only the 7-day event is logged and the interval becomes 7. With
                                // beforeInterval 7 and days 10, nothing is logged and 7 is written
                                // again.
                                if (beforeInterval == 0) {
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this, StringDecoder.decode(
                                            "", ""
                                        ) + 1 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this,
                                        StringDecoder.decode("", "") + 7 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                } else if (beforeInterval == 1) {
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this,
                                        StringDecoder.decode("", "") + 7 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                }
                                EventConfig.getInstance(
                                    this@R3SplashActivity
                                ).appOpenIntervalTime = 7
                                EventConfig.getInstance(this@R3SplashActivity).saveConfig(this@R3SplashActivity)
                            } else if (days >= 1) {
                                // Only a user still at 0 logs the 1-day event; the interval then
                                // becomes 1.
                                if (beforeInterval == 0) {
                                    s = StringDecoder.decode("", "")
                                    Logger.log(s)
                                    AppUtils2.logTapEvent(
                                        this, StringDecoder.decode(
                                            "", ""
                                        ) + 1 + StringDecoder.decode(
                                            "", ""
                                        ) + appOpenTime
                                    )
                                }
                                EventConfig.getInstance(
                                    this@R3SplashActivity
                                ).appOpenIntervalTime = 1
                                EventConfig.getInstance(this@R3SplashActivity).saveConfig(this@R3SplashActivity)
                            }

                        }
                    }
                    // For installs whose first version code is 4 or higher, a first-open timestamp
                    // older than a day is cleared to -1 and reported with the launch count.
                    // Because it is cleared, later launches do not report it again.
                    if (UserConfig.getInstance(this).firstVersionCode >= 4) {
                        val firstVersionTime =
                            EventConfig.getInstance(this).firstOpenTime24
                        s = StringDecoder.decode("", "")
                        Logger.log(s)
                        if (firstVersionTime != -1L) {
                            // 取出跟当前时间的时间差
                            val now = System.currentTimeMillis()
                            // More than 86,400,000 ms must have passed, strictly: a launch exactly
                            // 24 hours later leaves the timestamp in place.
                            if (now - firstVersionTime > (24 * 60 * 60 * 1000L)) {
                                //大于 1 天表示活过一天了，那么不记录，直接清空
                                EventConfig.getInstance(this).firstOpenTime24 =
                                    -1L
                                EventConfig.getInstance(this).saveConfig(this)
                                AppUtils2.logErrorEvent(
                                    this, StringDecoder.decode(
                                        "", ""
                                    ) + appOpenTime
                                )
                            }
                        }
                    }

                    //增加启动次数
                    appOpenTime += 1
                    // The count rises by one on each fresh launch that reaches this block and is
                    // saved; the events above use the value from before this increment.
                    EventConfig.getInstance(this).appOpenTime =
                        appOpenTime
                    EventConfig.getInstance(this).saveConfig(this)
                    s = StringDecoder.decode("", "")
                    EventConfig.getInstance(
                        this
                    ).appOpenTime
                    Logger.log(s)
                }
            }
            // Consent is requested on every fresh launch, and the timing fields start over here,
            // so the duration measured in navigateNext begins at this point.
            ConsentFormManager.getInstance().request(this, null)
            startTime = System.nanoTime()
            firstFrameTime = 0L
            pausedDuration = 0L
            pauseStart = 0L
        } else {
            startPending = savedInstanceState.getBoolean(keyPendingStart, false)
            resumePending = savedInstanceState.getBoolean(keyResumePending, false)
            // If the bundle has no start time, now is used instead, and the duration is then
            // measured only from this recreation.
            startTime = savedInstanceState.getLong(keyStartTime, System.nanoTime())
            firstFrameTime = savedInstanceState.getLong(keyFirstFrameTime, 0L)
            pausedDuration = savedInstanceState.getLong(keyPausedDuration, 0L)
            pauseStart = savedInstanceState.getLong(keyPauseStart, 0L)
        }
        // The base onCreate runs only after the static flags and the timing state are in place.
        super.onCreate(savedInstanceState)

        // When Decoder is not loaded or hasCrashed is set, an event is posted and the
        // crash-handling screen replaces the splash. Returning here leaves impl unset and
        // schedules no navigation.
        if (!Decoder.isLoaded || hasCrashed) {
            Analytics.getInstance()
                .post(StringDecoder.decode("", ""))
            val intent  = (Intent(this, R3EntranceCrashHandleActivity::class.java))
            startActivity(intent)
            finish()
            return
        }
        // Registers this activity as the receiver of splash actions; onDestroy sets impl back to
        // null.
        NativeSplashApi.Companion.impl = this
        UpgradeLib.getInstance()
        // the Play update check joins when com.zaldadex.upgradelib.helper.AppUpdateManager and a_2 build:
        // AppUpdateManager().check(
        //         applicationContext,
        //         a_2(
        //             1,
        //             this, this
        //         )
        //     )

        // 记录被启动的次数

        UpgradeLib.getInstance()
        val upgradePrefs = UpgradePrefs.getInstance(applicationContext)
        // A stored count of 0 stays 0, so this only advances a launch count that is already
        // non-zero.
        if (upgradePrefs.getLaunchCount() != 0) {
            upgradePrefs.setLaunchCount(upgradePrefs.getLaunchCount() + 1)
        }

        //是否需要自动打开，还是通过外部启动打开的
        autoOpen = (getIntent().getBooleanExtra(StringDecoder.decode("", ""), true))
        // autoOpen, read just above, defaults to true when its extra is missing, so an external
        // launch opens its file directly unless the extra says false.
        filePath = (getIntent().getStringExtra(StringDecoder.decode("", "")))
        fileType = (getIntent().getStringExtra(StringDecoder.decode("", "")))
        StringDecoder.decode("", "")
        Logger.log()

        // When ToastUtils.isDebug is set, the launch-source event is logged only while its marker
        // is absent from oneTimeEventValues; the marker is then appended and saved. Otherwise the
        // rate event is logged on every launch that gets this far.
        if (ToastUtils.isDebug) {
            //调试模式
            val oneTimeEvent: String = EventConfig.getInstance(
                this
            ).oneTimeEventValues
            if (!oneTimeEvent.contains(
                    StringDecoder.decode("", "")
                )
            ) {
                AppUtils2.logErrorEvent(
                    this, StringDecoder.decode(
                        "", ""
                    ).plus(if (fromIntent) StringDecoder.decode("", "QftilptW") else StringDecoder.decode("", ""))
                )
                //把它记住，已经发生了一次
                EventConfig.getInstance(
                    this
                ).oneTimeEventValues = oneTimeEvent.plus(
                    StringDecoder.decode("", "")
                )
                //保存
                EventConfig.getInstance(this).saveConfig(this)
            }
        } else {
            AppUtils2.logRateEvent(
                this, StringDecoder.decode(
                    "", ""
                ).plus(if (fromIntent) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
            )
        }

        // The Dart side that ends the splash (NativeSplashApi and its splash ad) gives no answer on this host:
        // go on once the loading animation has played, as when no splash ad is ready.
        mainHandler.postDelayed(ScrollHelper(this, System.nanoTime()), 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        StringDecoder.decode("", "")
        Logger.log()
        // Clearing the static flag lets the next fresh splash log its launch events again.
        AppUtils.enabled = false

        if (lavAnim != null && lavAnim?.isAnimating == true) {
            lavAnim?.pauseAnimation()
            lavAnim?.cancelAnimation()
        }
        if (lavAnimLogo != null && lavAnimLogo?.isAnimating == true) {
            lavAnimLogo?.pauseAnimation()
            lavAnimLogo?.cancelAnimation()
        }

        // 清理所有延迟任务和消息
        mainHandler.removeCallbacksAndMessages(null)
        // mainHandler was emptied just above, so no parked navigation, proceedRunnable or
        // ScrollHelper post runs after this. Unregistering here and clearing impl also stop events
        // and splash actions from reaching a destroyed activity.
        Analytics.getInstance().unregister(this)
        NativeSplashApi.Companion.impl = null
        // Only the instance whose hash is still stored clears the preview callbacks, so an older
        // splash does not remove a newer one's callbacks.
        if (AppConfig.getInstance(this).columnCount == this.hashCode()) {
            ExitPreviewFull.instance.onDismiss = (null)
            ExitPreviewFull.instance.onResult = (null)
        }
        FlutterEncryptConfig.listener = (null)
    }

    /**
     * A new intent only refreshes the launch fields, with the same defaults as onCreate. It does
     * not restart timing or navigation, and a later navigateNext uses these values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        fromIntent = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        autoOpen = intent.getBooleanExtra(StringDecoder.decode("", ""), true)
        filePath = (intent.getStringExtra(StringDecoder.decode("", "")))
        fileType = (intent.getStringExtra(StringDecoder.decode("", "")))
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // onResume turns this pause start into paused time. If the activity is recreated while
        // paused, the value survives only through onSaveInstanceState.
        pauseStart = System.nanoTime()

        StringDecoder.decode("", "")
        Logger.log()
    }

    override fun onResume() {
        super.onResume()
        StringDecoder.decode("", "")
        Logger.log()
        paused = false

        // Paused time is added only before navigation starts, because firstFrameTime is fixed once
        // navigateNext runs. Example: pauseStart 3.0e9 and now 5.5e9 add 2.5e9 ns to
        // pausedDuration.
        if (pauseStart != 0L && firstFrameTime == 0L && !navigated) {
            val nowTime = System.nanoTime()
            val pausedNs = nowTime - pauseStart
            pausedDuration += pausedNs
            pauseStart = 0L
            StringDecoder.decode("", "")
            Logger.log()
        }

        // After navigation, nothing parked is replayed.
        if (navigated) return

        // resumePending takes priority: when both flags are set, only the ScrollHelper post runs,
        // and startPending stays set for a later resume.
        if (resumePending) {
            resumePending = false
            resumeLoadingAnim()
            val resumeRequestedNs = System.nanoTime()
            val runnable = ScrollHelper(this, resumeRequestedNs)
            mainHandler.postDelayed(runnable, 500)
            return
        }

        if (startPending) {
            startPending = false
            resumeLoadingAnim()
            // The parked request is replayed through mainHandler 300 ms after resume, so it is
            // dropped if the activity is destroyed first.
            mainHandler.postDelayed(l_2(this, 17), 300)
        }

        StringDecoder.decode("", "")
        Logger.log()
    }

    /**
     * Only the timing fields and pending flags are saved. paused, navigated, focus and the file
     * extras are not, so a recreated splash starts unpaused and not yet navigated, and it rereads
     * the extras from its intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StringDecoder.decode("", "")
        Logger.log()
        outState.putBoolean(keyPendingStart, startPending)
        outState.putBoolean(keyResumePending, resumePending)
        outState.putLong(keyStartTime, startTime)
        outState.putLong(keyFirstFrameTime, firstFrameTime)
        outState.putLong(keyPausedDuration, pausedDuration)
        outState.putLong(keyPauseStart, pauseStart)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // proceedRunnable reads this flag when it fires, so focus must still be held at that
        // moment for navigation to happen.
        hasWindowFocus = hasFocus
        // 如果在有焦点且我们想要等待延迟（skipDelay==true），则 post 延迟任务
        if (hasFocus && focusGate && skipDelay) {
            // 先移除可能存在的旧任务
            mainHandler.removeCallbacks(proceedRunnable)
            // 根据设备决定延迟时间
            if (Build.MANUFACTURER.equals(
                    StringDecoder.decode("", ""), ignoreCase = true
                )
            ) {
                // One manufacturer, matched case-insensitively, waits 2500 ms; every other device
                // in the affected range waits 1000 ms.
                mainHandler.postDelayed(proceedRunnable, 2500)
            } else {
                mainHandler.postDelayed(proceedRunnable, 1000)
            }
        } else {
            // 失去焦点或者不需要延迟：移除尚未执行的延迟任务
            mainHandler.removeCallbacks(proceedRunnable)
        }
    }


}
