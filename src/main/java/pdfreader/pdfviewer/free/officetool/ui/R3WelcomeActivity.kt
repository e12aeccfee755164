/*
 * Serves as the entry screen that decides how a launch continues. onCreate first checks
 * Decoder.ready and isRestarted, then runs a signature check that aborts on mismatch. It next
 * updates version and launch-count preferences in UserConfig, AppConfig, EventConfig and
 * RateConfig, logs open-file analytics, and posts message 21 to splashHandler. splashHandler
 * copies notification extras from the incoming intent into an intent for R3SplashActivity, starts
 * it without animation and finishes this activity. If the decoder is not ready or the activity was
 * restarted, onCreate instead records an analytics event and hands over to
 * R3EntranceCrashHandleActivity.
 */
package pdfreader.pdfviewer.free.officetool.ui

import app.adconfig.AdConfig2
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cipher.Crypto
import com.lorretec.base.utils.ActionTracker
import toast.ToastUtils
import app.crypto.StringDecoder
import database.DbStore
import dev.rotech.decode.Decoder
import app.filebrowser.BaseActivity
import launch.LaunchSetup
import app.locale.AppInfo
import app.locale.WindowFlagHelper as WindowUtils
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3EntranceCrashHandleActivity
import app.prompt.PromptHelper
import app.prompt.RateConfig
import app.recentfiles.AppConfig
import app.recentfiles.EventConfig
import app.recentfiles.UserConfig
import signature.SignatureChecker
import app.util2.AppUtils

class R3WelcomeActivity : BaseActivity() {
    var fromNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowUtils.setupWindow(this)
        super.onCreate(savedInstanceState)
        // Both conditions must hold for the normal launch path; otherwise control skips to the
        // crash-handler hand-off after this block.
        if (Decoder.ready && !isRestarted) {
            val intent = getIntent()
            val flags = intent.flags
            StringDecoder.decode("", "")
            Logger2.logPrefixed(StringDecoder.decode("", ""))
            // 如果从 Launcher 点击打开（非已被杀情况），则直接 finish
            if (!fromNotification) {
                // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes
                // before the signature check and before any preference is touched, so none of the
                // counters below change on that launch.
                if ((flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                    StringDecoder.decode("", "")
                    Logger2.logPrefixed(StringDecoder.decode("", ""))
                    finish()
                    return
                }
            }
            // verify the app signature; any mismatch aborts the process
            try {
                // The !! throws a NullPointerException if no signature is returned, and substring
                // throws if the string is shorter than 586 characters; both are caught below and
                // handled as a failed check. The slice is 31 characters, from index 555 up to but
                // not including 586.
                val signature =
                    SignatureChecker.getSignature(this@R3WelcomeActivity)!!.substring(555, 586)
                val correctMd5 = signature.toByteArray(Charsets.UTF_8)
                val incorrectMd5 = "".toByteArray(Charsets.UTF_8)
                // The parity of the current millisecond picks between two comparison modes: a
                // prefix loop, or a full contentEquals.
                val randIndex = System.currentTimeMillis() % 2
                if (randIndex == 0L) {
                    // compare a random-length prefix -- if any byte differs, crash process
                    val randBitEnd = SignatureChecker.random.nextInt(0, correctMd5.size / 2)
                    var flag = false
                    for (i in 0..randBitEnd) {
                        if (correctMd5[i] != incorrectMd5[i]) {
                            flag = true
                            break
                        }
                    }
                    if (flag) {
                        SignatureChecker.fail()
                        throw NullPointerException()
                    }
                } else if (!correctMd5.contentEquals(incorrectMd5)) {
                    SignatureChecker.fail()
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureChecker.fail()
                throw NullPointerException()
            }
            LaunchSetup.prepare(this@R3WelcomeActivity)

            val i = getIntent()
            // Assigned only now, after the brought-to-front test has already run with the earlier
            // value.
            fromNotification = i.getBooleanExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), false
            )
            // reset the click tracking state
            ActionTracker.actionCount = 0
            ActionTracker.lastActionTime = 0
            try {
                // A stored version code of -1 marks a fresh install. Any value above -1 means an
                // earlier launch saved its version, so the branches below treat it as a returning
                // user.
                val lastVC = UserConfig.getInstance(this@R3WelcomeActivity).versionCode
                val curVC = AppInfo.getVersionCode(this@R3WelcomeActivity)
                if (lastVC > -1) {
                    ToastUtils.isFirstLaunch = false
                    // Returning users whose last version was 15 or lower get the new-user guide
                    // only if a particular one-time event is not yet recorded. Fresh installs
                    // always get it.
                    if (lastVC <= 15) {
                        val values = EventConfig.getInstance(this@R3WelcomeActivity).oneTimeEventValues
                        if (!values.contains(StringDecoder.decode("", ""))) {
                            UserConfig.getInstance(this@R3WelcomeActivity).canShowNewUserGuide = true
                        }
                    }
                } else {
                    //全新安装
                    ToastUtils.isFirstLaunch = true
                    UserConfig.getInstance(this@R3WelcomeActivity).canShowNewUserGuide = true
                }
                // Crossing version 17 is handled once. For example, lastVC 16 and curVC 17 give
                // needsUpdateFlow false and store enterHome true, and on later launches the
                // enterHome branch keeps the flag false. A fresh install (lastVC -1) without
                // enterHome gets needsUpdateFlow true.
                if (lastVC > -1 && curVC >= 17 && lastVC < 17) {
                    ToastUtils.needsUpdateFlow = false
                    UserConfig.getInstance(this@R3WelcomeActivity).enterHome = true
                } else if (UserConfig.getInstance(this@R3WelcomeActivity).enterHome) {
                    // if enter home before user update, can not set UpdateFlow to true.
                    ToastUtils.needsUpdateFlow = false
                } else {
                    ToastUtils.needsUpdateFlow = true
                }

                StringDecoder.decode("", "")
                Logger2.log(StringDecoder.decode("", ""))

                if (ToastUtils.isFirstLaunch) {
                    AppConfig.getInstance(this@R3WelcomeActivity).newUserShouldShowLangPage = true
                }

                // Runs only when the installed version is higher than the stored one. A
                // pendingState of 0 is moved to 1 while other values are left as they are; the
                // upgrade count is cleared and the update red dot is enabled.
                if (lastVC > -1 && curVC > lastVC) {
                    if (AppConfig.getInstance(this@R3WelcomeActivity).pendingState == 0) {
                        AppConfig.getInstance(this@R3WelcomeActivity)
                            .pendingState =
                            1
                    }

                    AppConfig.getInstance(this@R3WelcomeActivity).currentVersionUpgradeCount = ""
                    AppConfig.getInstance(this@R3WelcomeActivity).canShowUpdateRedDot = true
                    val updateEvents =
                        AppConfig.getInstance(this@R3WelcomeActivity).updateDoneEvent
                    if (!TextUtils.isEmpty(updateEvents)) {
                        // updateDoneEvent is split with a decoded pattern, and only a result of
                        // exactly two parts is logged, the first part choosing the event name and
                        // the second part becoming its parameter. The stored value is cleared
                        // whenever it was non-empty, whatever the split produced, so the stored
                        // event is reported at most once.
                        val events = StringDecoder.decode("", "").toPattern().split(updateEvents)
                        if (events.size == 2) {
                            if (TextUtils.equals(
                                    StringDecoder.decode("", ""),
                                    events[0]
                                )
                            ) {
                                AppUtils.logEventWithParam(
                                    this@R3WelcomeActivity,
                                    StringDecoder.decode("", ""),
                                    events[1]
                                )
                            } else if (TextUtils.equals(
                                    StringDecoder.decode("", ""),
                                    events[0]
                                )
                            ) {
                                AppUtils.logEventWithParam(
                                    this@R3WelcomeActivity,
                                    StringDecoder.decode("", ""),
                                    events[1]
                                )
                            }
                        }
                        AppConfig.getInstance(this@R3WelcomeActivity).updateDoneEvent = ""
                    }
                }
                // A firstVersionCode of -1 means it has not been set. Returning users are recorded
                // as 3, and fresh installs as the running version code.
                if (UserConfig.getInstance(this@R3WelcomeActivity).firstVersionCode == -1) {
                    if (lastVC > -1) {
                        UserConfig.getInstance(this@R3WelcomeActivity).firstVersionCode = 3
                    } else {
                        UserConfig.getInstance(this@R3WelcomeActivity).firstVersionCode = curVC
                    }
                }
                // lastVC <= 3 also covers -1, so a fresh install with hasScanDisk set gets
                // enterPreviewNormal. For last versions 4 and 9, an appOpenTime above zero is also
                // required.
                if (lastVC <= 3) {
                    if (AppConfig.getInstance(this@R3WelcomeActivity).hasScanDisk) {
                        AppConfig.getInstance(this@R3WelcomeActivity).enterPreviewNormal = true
                    }
                } else if (lastVC == 4 || lastVC == 9) {
                    if (AppConfig.getInstance(this@R3WelcomeActivity).hasScanDisk) {
                        val startTimes =
                            EventConfig.getInstance(this@R3WelcomeActivity).appOpenTime
                        if (startTimes > 0) {
                            AppConfig.getInstance(this@R3WelcomeActivity)
                                .enterPreviewNormal = true
                        }
                    }
                }
                // Persists the UserConfig changes made in this block. If anything above threw,
                // this save is skipped, but the version code is still stored by the next block.
                UserConfig.getInstance(this@R3WelcomeActivity).saveConfig(this@R3WelcomeActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This try is separate so that the current version code is written even when the
            // migration block failed. The next launch then reads it as lastVC, so the curVC >
            // lastVC branch does not fire again for the same version.
            try {
                val curVC = AppInfo.getVersionCode(this@R3WelcomeActivity)
                UserConfig.getInstance(this@R3WelcomeActivity).versionCode = curVC
                UserConfig.getInstance(this@R3WelcomeActivity).saveConfig(this@R3WelcomeActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var entTypeCode: String
            // Picks one of three decoded labels: fresh install first, then an appOpenTime of
            // exactly 1, then every other launch.
            if (ToastUtils.isFirstLaunch) {
                entTypeCode = StringDecoder.decode("", "")
            } else if (EventConfig.getInstance(this@R3WelcomeActivity).appOpenTime == 1) {
                entTypeCode = StringDecoder.decode("", "")
            } else {
                entTypeCode = StringDecoder.decode("", "")
            }
            val openFiles =
                EventConfig.getInstance(this@R3WelcomeActivity).oneTimesOpenFiles
            if (!ToastUtils.isTestMode) {
                if (openFiles > 0) {
                    // Buckets the open-file count. Counts 1 to 5 are appended as the number itself
                    // (3 gives the decoded prefix plus "3"); 6 to 10 share one label, and anything
                    // above 10 shares another.
                    val openFilesType = if (openFiles <= 5L) {
                        StringDecoder.decode("", "") + openFiles
                    } else if (openFiles <= 10L) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    }
                    AppUtils.logTapEvent(
                        this@R3WelcomeActivity,
                        StringDecoder.decode("", "") + entTypeCode + openFilesType
                    )

                    // The counter is reset and saved after logging, so the same opens are not
                    // reported on the next launch. In test mode nothing is logged and the counter
                    // keeps growing.
                    EventConfig.getInstance(this@R3WelcomeActivity).oneTimesOpenFiles = 0
                    EventConfig.getInstance(this@R3WelcomeActivity).saveConfig(this@R3WelcomeActivity)
                }
            }
            if (fromNotification) {
                if (AppConfig.getInstance(this@R3WelcomeActivity).openDebug) {
                    val SPLASH_MINTIME =
                        AdConfig2.getInstance(this@R3WelcomeActivity).thirdSplashMinTime
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                } else {
                    // A blank decrypted value skips parsing. A value that is not a number only
                    // prints a stack trace, so launch continues either way.
                    val minTimeValue = Crypto.decrypt(StringDecoder.decode("", "") + "", "")
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                    if (!minTimeValue.isBlank()) {
                        try {
                            StringDecoder.decode("", "")
                            minTimeValue.toLong()
                            StringDecoder.decode("", "")
                            Logger2.logEmpty()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                if (AppConfig.getInstance(this@R3WelcomeActivity).openDebug) {
                    val SPLASH_MAXTIME =
                        AdConfig2.getInstance(this@R3WelcomeActivity).thirdSplashMaxTime
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                } else {
                    val maxTimeValue = Crypto.decrypt(StringDecoder.decode("", "") + "", "")
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                    if (!maxTimeValue.isBlank()) {
                        try {
                            StringDecoder.decode("", "")
                            maxTimeValue.toLong()
                            StringDecoder.decode("", "")
                            Logger2.logEmpty()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                if (AppConfig.getInstance(this@R3WelcomeActivity).openDebug) {
                    val SPLASH_MINTIME = AdConfig2.getInstance(this@R3WelcomeActivity).splashMinTime
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                } else {
                    val minTimeValue = Crypto.decrypt(StringDecoder.decode("", "") + "", "")
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                    if (!minTimeValue.isBlank()) {
                        try {
                            StringDecoder.decode("", "")
                            minTimeValue.toLong()
                            StringDecoder.decode("", "")
                            Logger2.logEmpty()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                if (AppConfig.getInstance(this@R3WelcomeActivity).openDebug) {
                    val SPLASH_MAXTIME = AdConfig2.getInstance(this@R3WelcomeActivity).splashMaxTime
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                } else {
                    val maxTimeValue = Crypto.decrypt(StringDecoder.decode("", "") + "", "")
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                    if (!maxTimeValue.isBlank()) {
                        try {
                            StringDecoder.decode("", "")
                            maxTimeValue.toLong()
                            StringDecoder.decode("", "")
                            Logger2.logEmpty()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            try {
                // Catches Throwable rather than Exception, so errors raised during database
                // initialization also do not stop the launch.
                DbStore.getInstance().initialize(this)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // count holds the value before the increment. A stored 4 is saved as 5, and the count
            // >= 4 test passes from that fifth launch onward.
            val count = AppConfig.getInstance(this@R3WelcomeActivity).appLaunchTime
            AppConfig.getInstance(this@R3WelcomeActivity).appLaunchTime = count + 1
            StringDecoder.decode("", "")
            Logger2.log(StringDecoder.decode("", ""))

            if (count >= 4) {
                // The launch-count rate scene is set as current only if it is not already among
                // allRateScene.
                if (!RateConfig.getInstance(this@R3WelcomeActivity).allRateScene
                        .contains(PromptHelper.countKey)
                ) {
                    RateConfig.getInstance(this@R3WelcomeActivity)
                        .setCurScene(PromptHelper.countKey)
                }
            }
            // Saves every AppConfig change made in onCreate, including the new launch count and
            // any migration flags.
            AppConfig.getInstance(this@R3WelcomeActivity).saveConfig(this@R3WelcomeActivity)

            initData()
            // Posting message 21 defers the move to the splash screen until the main looper
            // handles it, after onCreate has returned.
            splashHandler.sendEmptyMessage(21)
            return
        }
        // decoder not ready or activity restarted: hand over to the crash handler
        Analytics.getInstance()
            .trackEvent(StringDecoder.decode("", ""))
        startActivity(
            Intent(
                this@R3WelcomeActivity,
                R3EntranceCrashHandleActivity::class.java
            )
        )
        finish()
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread creating the activity.
     * Only message code 21 is acted on; other codes are ignored.
     */
    val splashHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                21 -> {
                    StringDecoder.decode("", "")
                    Logger2.logPrefixed(StringDecoder.decode("", ""))
                    // default is false
                    fromNotification = false
                    val intent =
                        Intent(this@R3WelcomeActivity, R3SplashActivity::class.java)
                    var eventType: String? = ""
                    var NOTIFICATION_FLAG_FROM: String? = ""
                    var bReset = true
                    if (getIntent() != null) {
                        fromNotification = getIntent().getBooleanExtra(
                            StringDecoder.decode(
                                "",
                                ""
                            ), false
                        )
                        eventType =
                            getIntent().getStringExtra(StringDecoder.decode("", ""))
                        NOTIFICATION_FLAG_FROM =
                            getIntent().getStringExtra(StringDecoder.decode("", ""))
                        bReset = getIntent().getBooleanExtra(StringDecoder.decode("", ""), true)
                    }
                    // Notification extras are forwarded to R3SplashActivity only for notification
                    // launches. A normal launch starts the splash screen with no extras.
                    if (fromNotification) {
                        intent.putExtra(
                            StringDecoder.decode(
                                "",
                                ""
                            ), fromNotification
                        )
                        intent.putExtra(StringDecoder.decode("", ""), NOTIFICATION_FLAG_FROM)
                        intent.putExtra(StringDecoder.decode("", ""), eventType)
                        intent.putExtra(StringDecoder.decode("", ""), bReset)
                    }
                    // Called both before starting the splash screen and after finish, so that
                    // neither the opening nor the closing transition animates.
                    overridePendingTransition(0, 0)
                    startActivity(intent)
                    finish()
                    overridePendingTransition(0, 0)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_r3_welcome
    }

    /**
     * Returns true on both paths, whatever firstOpenWelcome holds.
     */
    override fun initData(): Boolean {
        if (AppConfig.getInstance(this@R3WelcomeActivity).firstOpenWelcome) {
            return true
        }
        return true
    }

    override fun initListener() {
        try {
            StringDecoder.decode("", "")
            Logger2.logPrefixed(StringDecoder.decode("", ""))
            // The continue button clears firstOpenWelcome and saves it before posting message 21,
            // so the change is stored before the splash screen starts. The listener is an
            // ActionTracker subclass whose static counters onCreate resets. Any exception while
            // wiring it is swallowed.
            findViewById<TextView>(R.id.layout_atv_welcome_continue)
                .setOnClickListener(object : ActionTracker() {
                    override fun onAction() {
                        AppConfig.getInstance(this@R3WelcomeActivity)
                            .firstOpenWelcome =
                            false
                        AppConfig.getInstance(this@R3WelcomeActivity)
                            .saveConfig(this@R3WelcomeActivity)
                        splashHandler.sendEmptyMessage(21)
                    }
                })
        } catch (ignored: Exception) {
        }
    }

    override fun initView() {
        try {
            StringDecoder.decode("", "")
            Logger2.logPrefixed(StringDecoder.decode("", ""))

            val titleTv = findViewById<TextView>(R.id.layout_tv_welcome_title)
            // content2 is the string, a newline, and the same string again. indexOf finds the
            // first copy at index 0, so only that copy is colored; for a 10-character string the
            // span covers indices 0 to 10.
            val content1 = getString(2131886495)
            val content2 = """${getString(2131886495)}
${content1}"""
            val firstIndex = content2.indexOf(content1)
            val secondIndex = content1.length + firstIndex
            val spannableTitle = SpannableString(content2)
            spannableTitle.setSpan(
                ForegroundColorSpan(getColor(R.color.color_100_0076FF)),
                firstIndex,
                secondIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            titleTv.setText(spannableTitle)

            val privacyTv =
                findViewById<TextView>(R.id.layout_tv_welcome_privacy_policy)
            privacyTv.setMovementMethod(LinkMovementMethod.getInstance())             //设置超链接可点
            val privacyPolicy = getString(2131886486)
            val termString = """${getString(2131886486)}
${privacyPolicy}"""
            // Same layout as the title: the span covers the first copy of the policy string,
            // starting at index 0.
            val first = termString.indexOf(privacyPolicy)
            val endIndex = privacyPolicy.length + first
            val spannable = SpannableString(termString)
            // Tapping the span opens a page through DbStore using the same string resource that
            // forms the link text.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DbStore.openPage(
                        this@R3WelcomeActivity,
                        resources.getString(2131886486)
                    )
                }

                // super keeps ClickableSpan's default link styling, including the underline, and
                // only the color is then replaced.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(getColor(R.color.color_100_0076FF))
                }
            }, first, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            privacyTv.setText(spannable)
        } catch (e: Exception) {
        }
    }

    companion object {
        const val NO_CODE: Int = 0
    }
}
