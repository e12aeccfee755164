/*
 * Dispatches a dialog button click by kind. Kind 0 forwards the target, dialog and button index to
 * gb_2.h.a. Any other kind treats the target as the crash-handling activity, opens the app's store
 * page and finishes that activity. The button index is ignored there.
 */
package app.shim

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.JsResult
import com.inmobi.media.gb_2
import pdfreader.pdfviewer.free.officetool.R3EntranceCrashHandleActivity

class DialogButtonListener(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> gb_2.h.a(target as JsResult, dialog, which)
            else -> {
                val activity = target as R3EntranceCrashHandleActivity
                val pkName = activity.packageName
                val url = "https://play.google.com/store/apps/details?id=$pkName"
                // Try the Play Store app first, then any app that can open the link
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // Binding the intent to the store app's package makes startActivity throw when
                    // that app is missing, which drops into the generic fallback below.
                    intent.setPackage("com.android.vending")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Failures here are only printed, so the activity still finishes even when
                        // neither launch worked.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                activity.finish()
            }
        }
    }
}
