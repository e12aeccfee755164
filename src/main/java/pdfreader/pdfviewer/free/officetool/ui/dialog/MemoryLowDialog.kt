/*
 * Bottom-sheet dialog that warns about low storage and offers to open a file manager. The
 * constructor runs a signature check, sets cancelability from spaceNeededMb and inflates the
 * content. initAfterContent shows a plain spacer when spaceNeededMb is -1. Otherwise it fills two
 * lines: the needed size and a minimum size, styled by buildHighlightedText. The button tries to
 * launch a system file manager and falls back to the home screen. In every case it then cancels
 * the dialog and notifies dismissCallback.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.Formatter
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import callback.ActionCallback
import app.certificate.SignatureValidator
import app.crypto.StringDecoder
import app.integrity.IntegrityPreloader
import app.log.Logger2
import app.recentfiles.AppConfig
import app.share.TextSizeSpan
import app.ui.dialog.BaseBottomSheetDialog
import java.util.Locale
import pdfreader.pdfviewer.free.officetool.R

/**
 * spaceNeededMb of exactly -1f means no specific amount; any other value is treated as megabytes.
 */
class MemoryLowDialog(private val context: Context, private val spaceNeededMb: Float) :
    BaseBottomSheetDialog(context) {

    val dismissCallback: ActionCallback? = null

    init {
        IntegrityPreloader.load(context)
        // Verify the app signature, either fully or on a random-length prefix
        try {
            val signature = SignatureValidator.getSignature(context).substring(2578, 2609)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Each call picks at random between comparing a random-length prefix and comparing the
            // whole array. Any mismatch or exception calls onTampered.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkUntil = SignatureValidator.random.nextInt(0, actual.size / 2)
                var result = 0x8000000
                for (i in 0..checkUntil) {
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureValidator.onTampered()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureValidator.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureValidator.onTampered()
        }
        // With -1 the sheet can be cancelled with back but not by an outside touch; with any other
        // value it cannot be cancelled at all.
        if (spaceNeededMb == -1f) {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        } else {
            setCancelable(false)
        }
        // Inflation comes after the cancel settings, so they are in place before initAfterContent
        // runs.
        inflateContent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_memory_low_r3
    }

    override fun initBeforeContent() {
    }

    override fun initAfterContent() {
        val remainSpace = findViewById<AppCompatTextView>(R.id.tv_remainSpace)
        val spaceNeed = findViewById<AppCompatTextView>(R.id.tv_space_need)
        val viewSpace = findViewById<View>(R.id.view_space)

        if (spaceNeededMb == -1f) {
            viewSpace?.isVisible = true
            remainSpace?.isVisible = false
            spaceNeed?.isVisible = false
        } else {
            // Megabytes become bytes with 1024 * 1024 after dropping the fraction. For example,
            // 12.5f becomes 12, which becomes 12582912 bytes.
            val needReadableSize = Formatter.formatFileSize(context, spaceNeededMb.toLong() * 1024 * 1024)
            StringDecoder.decode("", "")
            // The minimum defaults to 50. When the debug flag is on, the configured threshold
            // replaces it, and it falls back to 50 if reading or converting fails.
            var minVal = 50f
            if (AppConfig.getInstance(context).openDebug) {
                try {
                    val threshold = AppConfig.getInstance(context).debugMemoryDialogThreshold
                    StringDecoder.decode("", "")
                    Logger2.log()
                    minVal = threshold.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    minVal = 50f
                }
            }

            // Android O and later format sizes in base 1000, older versions in base 1024. The
            // multiplier follows the same base, so 50 reads as 50 MB on both.
            val minString = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Formatter.formatShortFileSize(context, (minVal * 1000 * 1000).toLong())
            } else Formatter.formatShortFileSize(context, (minVal * 1024 * 1024).toLong())

            val needSpaceTxt = context.getString(R.string.memory_low_need_content,needReadableSize)
            val minSpaceTxt = context.getString(R.string.memory_low_need_content_1,minString)
            // The needed size is bold red (mode 1). The minimum line is bold blue for the size,
            // with the rest styled grey (mode 2).
            remainSpace?.text = buildHighlightedText(
                0xFFF7191E.toInt(),
                1,
                needSpaceTxt,
                needReadableSize
            )
            spaceNeed?.text = buildHighlightedText(
                0xFF335FFF.toInt(),
                2,
                minSpaceTxt,
                minString
            )
        }
        findViewById<TextView>(R.id.bt_memory_low)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val mContext = context

                    // return@openFileManager only leaves this labelled block, so cancel and the
                    // callback below still run.
                    run openFileManager@{
                        val homeIntent: Intent
                        try {
                            val uriIntent = Intent(Intent.ACTION_GET_CONTENT)
                            uriIntent.setType("*/*")
                            uriIntent.addCategory(Intent.CATEGORY_OPENABLE)

                            val pm = mContext.packageManager

                            val resolveinfos =
                                pm.queryIntentActivities(uriIntent, PackageManager.MATCH_DEFAULT_ONLY)

                            var maxPackageName: String? = null

                            // Each package is scored only once, even when several of its
                            // activities answer the picker intent.
                            val s = HashSet<String?>()

                            // Look for a system file manager among the content pickers
                            for (info in resolveinfos) {
                                val activityInfo = info.activityInfo
                                if (activityInfo == null) {
                                    continue
                                }

                                val packageName = activityInfo.packageName
                                if (TextUtils.isEmpty(packageName) || s.contains(
                                        packageName
                                    )
                                ) {
                                    // ignore
                                    continue
                                }

                                s.add(packageName)

                                // Scoring gives +10 when the package name contains "file", +10
                                // when the class name does, +40 for a system app, and -1 for a
                                // com.android prefix. The first package reaching 50 wins. A system
                                // package containing "file" scores 50, but under com.android it
                                // scores 49 unless its class name also matches (59).
                                var point = 0

                                if (packageName.lowercase(Locale.getDefault()).contains("file")) {
                                    point += 10
                                }

                                val className = activityInfo.name

                                if (className != null && className.lowercase(Locale.getDefault()).contains("file")) {
                                    point += 10
                                }

                                val applicationInfo = activityInfo.applicationInfo
                                if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                                    point += 40
                                }

                                if (packageName.startsWith("com.android")) {
                                    point -= 1
                                }

                                if (point >= 50) {
                                    maxPackageName = packageName
                                    break
                                }
                            }


                            // The first launcher activity of the chosen package is started in a
                            // new task. If none is found, or the launch throws, control falls
                            // through to the home screen.
                            if (!TextUtils.isEmpty(maxPackageName)) {

                                val mainIntent = Intent(Intent.ACTION_MAIN)
                                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                                mainIntent.setPackage(maxPackageName)

                                try {
                                    val resListApps =
                                        pm.queryIntentActivities(mainIntent, 0)
                                    val resSubInfo =
                                        if (resListApps.size > 0) resListApps[0] else null


                                    val subActInfo = resSubInfo?.activityInfo
                                    if (subActInfo != null) {
                                        mainIntent.setClassName(
                                            subActInfo.packageName,
                                            subActInfo.name
                                        )
                                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        mContext.startActivity(mainIntent)
                                        return@openFileManager
                                    }
                                } catch (e: Exception) {
                                    //ignore
                                }
                            }

                            //go home
                            homeIntent = Intent(Intent.ACTION_MAIN)
                            // The fallback opens the home screen. A new task is added only when
                            // the context is not an activity.
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            homeIntent.addCategory(Intent.CATEGORY_HOME)
                            // Outside an activity a new task is required
                            if (mContext !is Activity) {
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        } catch (e: Exception) {
                            // If building the intents fails, neither the file manager nor the home
                            // screen is launched.
                            e.printStackTrace()
                            return@openFileManager
                        }

                        try {
                            // Failures when starting the home screen are ignored.
                            mContext.startActivity(homeIntent)
                        } catch (e: Throwable) {
                        }
                    }
                    cancel()
                    dismissCallback?.onAction()
                }
            })
    }

    /**
     * Makes the first occurrence of highlight bold in textColor. In mode 2 it also styles
     * everything after it in normal grey at cm_dp_14, and adds a TextSizeSpan of the same size.
     * For text "Need 12 MB" and highlight "12 MB", start is 5 and end is 10. Bold covers 5..10,
     * and in mode 2 the grey part covers 10..10, which is empty.
     */
    fun buildHighlightedText(
        textColor: Int,
        highlightMode: Int,
        text: String,
        highlight: String
    ): SpannableString {
        val spannable = SpannableString(text)
        val start = text.indexOf(highlight)
        // When highlight is missing, both start and end are 0, so the bold span is empty.
        var end = if (start >= 0) start + highlight.length else 0
        val spanStart = if (start >= 0) start else 0

        val colorStateList = ColorStateList.valueOf(textColor)

        val spanTextAppearanceSpan = TextAppearanceSpan(
            null,
            Typeface.BOLD,
            -1,
            colorStateList,
            null
        )

        // Set bold style
        spannable.setSpan(spanTextAppearanceSpan, spanStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Any mode other than 2 stops after the bold span.
        if (highlightMode != 2) {
            return spannable
        }

        if (text.length < end) return spannable


        val spanTextAppearanceSpan1 = TextAppearanceSpan(
            StringDecoder.decode("", ""),
            Typeface.NORMAL,
            context.getResources()
                .getDimensionPixelSize(R.dimen.cm_dp_14),
            ColorStateList.valueOf(0xFF949FB7.toInt()),
            null
        )

        // Set right text style
        spannable.setSpan(
            spanTextAppearanceSpan1,
            end,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            TextSizeSpan(
                context.getResources()
                        .getDimensionPixelSize(R.dimen.cm_dp_14).toFloat()
            ), end, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }
}
