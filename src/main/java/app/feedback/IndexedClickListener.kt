/*
 * Routes a view click to one of several unrelated owners, picking the owner's class and action
 * from an integer type code fixed at construction. The target is cast to the class for that code,
 * so a mismatched pair throws ClassCastException at click time. The longest branch handles the
 * star-rating dialog. Below five stars it opens the feedback screen. Five stars marks the app as
 * rated, opens the app's store page and shows a thank-you sheet. Either way it logs an analytics
 * event and stores the rating time in RateConfig before the dialog is dismissed.
 */
package app.feedback

import app.crypto.StringDecoder
import app.cylanex.DebugAdSettingsFragment
import app.prompt.ActivityHolder
import app.prompt.PromptHelper
import app.prompt.RateConfig
import app.rate.RateAskDialog
import app.rate.RateDialog
import app.rate.RateThankDialog
// import app.upgrade.UpgradeDialog (missing; joins with the app-update job)
import app.util2.AppUtils
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.common.pdfandwpscommon.w.R3FloatView
import com.zaldadex.upgradelib.UpgradeLib
import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle
import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeOpenAdsActivity
import pdfreader.pdfviewer.free.officetool.ui.search.MyFeedbackAct
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.EnterFileNameDialog

/**
 * Click listener that forwards the click to the owner selected by [type].
 */
class IndexedClickListener(
    val target: Any,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                var activity = target as BaseFeedbackActivity
                // The keyboard is hidden through the input field's window token before finishing,
                // so it does not linger over the previous screen. With no input field the activity
                // finishes without this step.
                activity.contentInput?.let { edit ->
                    var service = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                    var imm = service as InputMethodManager
                    var binder = edit.windowToken
                    imm.hideSoftInputFromWindow(binder, 0)
                }
                activity.finish()
            }
            1 -> {
                var floatView = target as R3FloatView
                // A shrunk float view is shown again; an expanded one reports a close click to its
                // listener, if one is set.
                if (floatView.isShrunk) {
                    floatView.scheduleShow()
                } else {
                    var listener = floatView.floatClickListener
                    listener?.onCloseClick()
                }
            }
            2 -> {
                // var dialog = target as UpgradeDialog
                // var controller = dialog.controller

                // controller?.stop()
                // controller?.release()
                // val upgradeLib = UpgradeLib.getInstance()
                // upgradeLib.cancel()

                // val listener = upgradeLib.config.options.getListener()
                // if (listener != null) {
                    // listener.onCancel()
                // }

                // dialog.dismiss()
            }
            3 -> {
                var dialog = target as RateAskDialog
                // The dialog is dismissed before onRate is called, so the listener runs with the
                // dialog already closed.
                dialog.dismiss()
                dialog.listener?.onRate()
            }
            4 -> {
                var dialog = target as RateDialog
                var rating = dialog.rating
                var callback = dialog.callback

                // Any rating other than exactly 5 takes the feedback path. In both branches the
                // callback must be an ActivityHolder or the cast throws.
                if (rating != 5) {
                    val holder = callback as ActivityHolder
                    val activity = holder.activity
                    if (PromptHelper.shownFlag) {
                        MyFeedbackAct.start(activity, StringDecoder.decode("", ""))
                    } else {
                        MyFeedbackAct.start(activity, StringDecoder.decode("", ""))
                    }
                    val text = StringDecoder.decode("", "") + PromptHelper.reportText + StringDecoder.decode("", "")
                    AppUtils.logEventWithParam(activity, StringDecoder.decode("", ""), text)
                    // The time of this prompt is persisted through the instance that
                    // RateConfig.getInstance returns for the activity.
                    RateConfig.getInstance(activity).rateTime = System.currentTimeMillis()
                    RateConfig.getInstance(activity).saveConfig(activity)
                } else {
                    val holder = callback as ActivityHolder
                    // These flags and rateFlag are written before any activity is launched, so
                    // they hold even when both store launches below fail.
                    BackOpenAdLifeCycle.setSkipNextStart(true)
                    PromptHelper.rateClicked = true
                    val activity = holder.activity
                    RateConfig.getInstance(activity).rateFlag = true
                    RateConfig.getInstance(activity).saveConfig(activity)
                    val text = StringDecoder.decode("", "") + PromptHelper.reportText + StringDecoder.decode("", "")
                    AppUtils.logEventWithParam(activity, StringDecoder.decode("", ""), text)
                    RateConfig.getInstance(activity).rateTime = System.currentTimeMillis()
                    RateConfig.getInstance(activity).saveConfig(activity)

                    // Open the store page, preferring the Play Store app
                    val context = dialog.hostContext
                    // The URL is built from the running package name, so it points at whichever
                    // app hosts the dialog.
                    val url = "https://play.google.com/store/apps/details?id=" + context.packageName
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Pinning the package opens the store app directly. If that app is absent,
                        // startActivity throws ActivityNotFoundException and the catch retries
                        // without a package.
                        intent.setPackage("com.android.vending")
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            // The fallback lets any handler of the URL, such as a browser, open
                            // it. NEW_TASK permits the launch from a context that is not an
                            // activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }
                    // The thank-you sheet's own show site is not in the recovered code: it is put up here, over
                    // the activity the user comes back to from the store.
                    RateThankDialog(activity).run {
                        inflateContent()
                        show()
                    }
                }

                // Dismissal follows either branch, so the rating dialog closes whether feedback or
                // the store was opened.
                dialog.dismiss()
            }
            5 -> {
                var fragment: Fragment = target as DebugAdSettingsFragment
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                R3WelcomeOpenAdsActivity.startIfAdAvailable(fragment.requireActivity())
            }
            6 -> {
                var activity = target as R3Img2PDFChooseActivity
                // The clicked view is passed on so the activity can tell which of its views fired;
                // a null view throws at the !!.
                activity.onClick(view!!)
            }
            else -> {
                var dialog = target as EnterFileNameDialog
                dialog.editText?.setText("")
                // The clicked view hides after the text is cleared. INVISIBLE, unlike GONE, keeps
                // its space in the layout, so neighbouring views do not shift.
                view!!.visibility = View.INVISIBLE
                // dialog.overlayView?.visibility = View.VISIBLE (EnterFileNameDialog has no overlayView yet)
            }
        }
    }
}
