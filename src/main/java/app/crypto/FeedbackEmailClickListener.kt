/*
 * Handles a click on a crash dialog button by writing a feedback e-mail and then finishing the
 * crash-handling activity. onClick builds a one-line system summary (app, maker and brand, model,
 * OS release, screen size and density, RAM, locale and time zone) and takes the subject from
 * string resources. It then sends an ACTION_SEND_MULTIPLE intent, pinned to a preferred mail
 * package when one is installed. If starting that intent throws an Exception, a second intent with
 * no body text and no target package is tried.
 */
package app.crypto

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import app.locale.AppInfo
import app.locale.DeviceInfo
import app.locale.SharedInstance
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3EntranceCrashHandleActivity
import java.util.Locale
import java.util.TimeZone

class FeedbackEmailClickListener(
    /**
     * activity
     */
    val activity: R3EntranceCrashHandleActivity
) : DialogInterface.OnClickListener {

    /**
     * Collects device info and sends it with a feedback e-mail intent
     */
    override fun onClick(arg0: DialogInterface, arg1: Int) {

        val defaultFlag = ""

        val info = StringBuffer("System info")
        info.append("( App " + AppInfo.getAppInfo(activity))
        // Maker and brand are written once when they match, e.g. "Foo" and "Foo" give ", Model
        // Foo". Otherwise both are joined, e.g. ", Model Foo Bar", and the model follows.
        info.append(
            ", Model " + if (Build.MANUFACTURER == Build.BRAND) {
                Build.BRAND
            } else {
                Build.MANUFACTURER + " " + Build.BRAND
            }
        )
        info.append(" " + Build.MODEL)
        info.append(", OS " + Build.VERSION.RELEASE)
        info.append(", Screen ")
        // Written as width x height in pixels, e.g. "1080x2340".
        info.append(
            activity.resources.displayMetrics.widthPixels.toString()
                    + "x" + activity.resources.displayMetrics.heightPixels.toString()
        )
        info.append(", ")
        // The int density followed by "Dpi, " gives e.g. "440Dpi, ".
        info.append(activity.resources.displayMetrics.densityDpi)
        info.append("Dpi, ")
        info.append(DeviceInfo.getRamInfo(activity))

        // This literal is written whatever the locale; the real language and country follow as
        // e.g. "de _ AT".
        info.append(", en, ")

        // country
        val country = Locale.getDefault().getCountry()
        val language = Locale.getDefault().getLanguage()
        // append country and language field
        info.append(
            language
                    + " _ " + country
        )

        // A failing time-zone lookup only drops that field; the closing " )" is still appended
        // below.
        try {
            // get TimeZone
            val timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            info.append(", ")
            info.append(timeZone)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

        // Closes the "( App" group opened at the start of the summary.
        info.append(" )")

        var title = activity.getString(R.string.unhappy_feedback_subject_format,
            activity.getString(R.string.app_name_short))

        // Only a non-empty defaultFlag is added to the subject, after one space.
        if (!TextUtils.isEmpty(defaultFlag)) {
            title = "$title $defaultFlag"
        }

        try {
            var attachType = "application/octet-stream"
            var intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.setType(attachType)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            intent.putExtra(Intent.EXTRA_TEXT, info.toString())
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // prefer Gmail, then the stock e-mail app
            SharedInstance.getInstance()
            // getPackageInfo throws when the package is not installed, so the catch turns absence
            // into false.
            var flag = try {
                activity.packageManager.getPackageInfo("com.google.android.gm", 8192) != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // The second package is checked only if the first is missing. With neither installed,
            // the intent stays unpinned and any app that handles it may receive it.
            if (flag) {
                intent.setPackage("com.google.android.gm")
            } else {
                SharedInstance.getInstance()
                flag = try {
                    activity.packageManager.getPackageInfo("com.android.email", 8192) != null
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                if (flag) {
                    intent.setPackage("com.android.email")
                }
            }

            // NEW_TASK together with CLEAR_TASK starts the target in its own task, clearing any
            // existing task for it first.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

            // The fallback below uses the same request code 651.
            activity.startActivityForResult(intent, 651)
        } catch (e: Exception) {
            e.toString()
            Logger2.logPrefixed("sendFeedback: ")
            e.printStackTrace()

            // The fallback drops EXTRA_TEXT and the target package, so only the recipient and
            // subject are sent to any handler.
            try {
                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                intent.setType("application/octet-stream")

                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf<String>("support@mail.example")
                )
                intent.putExtra(Intent.EXTRA_SUBJECT, title)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                activity.startActivityForResult(intent, 651)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        } catch (error: Error) {
            // An Error from the first attempt is only logged; control still reaches finish.
            error.message
            Logger2.error(Logger2.tag)
        }

        // Runs after whichever attempt was made, whether or not an intent was started.
        activity.finish()
    }
}
