/*
 * Runs one of several deferred actions, chosen by id, casting target to the type that action
 * needs. The caller must pair each id with a target of the right type, or run throws
 * ClassCastException. The actions include showing a message, restoring a scroll handle, sliding in
 * a floating view and forwarding to static helpers of other classes. Others log a screen view,
 * prune and regrid a dialog's items, and switch an activity to immersive fullscreen. Any id that
 * matches no case, 1 included, releases a PDFCore held in a Ref.
 */
package app.pdf.tasks

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.marginStart
import androidx.fragment.app.FragmentActivity
import animation.FloatViewAnimatorListener
import app.crypto.StringDecoder
import app.share.AppUtils
import com.lorretec.pdfeditor.PDFCore
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity
import com.lorretec.wpslib.viewer.scroll.WPSScrollHandle
import com.common.pdfandwpscommon.w.R3FloatView
import com.inmobi.ads.controllers.a_2
import com.inmobi.ads.controllers.d_2
import com.inmobi.media.e9_2
import com.inmobi.media.g6_2
import com.inmobi.media.j1_2
import com.inmobi.media.l0_2
import com.inmobi.media.n6_2
import com.inmobi.media.o8_2
import com.inmobi.media.w7_2
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.free.officetool.a.bm.BackAppOpenAd
import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeOpenAdsActivity
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import pdfreader.pdfviewer.free.officetool.ui.convert.R3SelectImagePreviewActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.PdfLoadTask
import queue.TaskQueue
import tracking.EventTracker

class UiTaskRunner(val target: Any, val id: Int) : Runnable {

    override fun run() {

        val spanCount: Int = 4

        when (id) {
            0 -> (target as BasePDFBrowserActivity.LoadCallback).activity.run {
                showMessage(getString(2131886384))
            }
            2 -> (target as WPSScrollHandle).let { handle ->
                handle.setScroll(handle.lastScroll)

                // pageView is force-unwrapped, so a handle without a page view throws
                // NullPointerException here.
                if (!handle.pageView!!.shouldShowHandle()) {
                    handle.visibility = View.INVISIBLE
                } else {
                    handle.showHandle()
                }
            }
            3 -> (target as R3FloatView).let { view ->
                if (!view.isInitialized) {
                    view.isInitialized = true
                    if (view.floatClickListener != null) {
                        view.floatClickListener!!.onFeedbackClick()
                    }
                }

                // slide in from the start edge, mirrored for right-to-left layouts
                var initTranslationX = -(view.width / 2.0f + view.marginStart)
                if (AppUtils.isRtlLocale(view.context)) {
                    initTranslationX = view.width / 2.0f + view.marginStart
                }

                // Example: width 100 and marginStart 20 give a start of -70 in left-to-right
                // layouts and +70 in right-to-left ones. The view moves to 0 over 200 ms while
                // alpha rises from 0.5 to 1.
                val translationX = ObjectAnimator.ofFloat(view, "translationX", initTranslationX, 0f)
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f)
                val animatorSet = AnimatorSet()
                animatorSet.duration = 200L
                animatorSet.interpolator = AccelerateInterpolator()
                animatorSet.playTogether(translationX, alpha)
                animatorSet.addListener(FloatViewAnimatorListener(view))
                animatorSet.start()
            }
            // Each case here casts target to the matching class and hands it to a static member of
            // that class; nothing else is done in this runner.
            4 -> (target as com.google.firebase.installations.a_2).c(false)
            5 -> a_2.f.a(target as a_2)
            6 -> d_2.C(target as d_2)
            7 -> e9_2.z(target as e9_2)
            8 -> g6_2.a(target as g6_2)
            9 -> j1_2.a(target as j1_2)
            10 -> l0_2.c.a(target as l0_2)
            11 -> n6_2.b(target as n6_2)
            12 -> o8_2.a(target as WeakReference<*>)
            13 -> w7_2.e(target as w7_2)
            14 -> (target as TaskQueue.Entry).execute()
            15 -> (target as R3WelcomeOpenAdsActivity).let { activity ->
                val endTime = activity.savedTimestamp
                // A savedTimestamp of zero or less means none was recorded, so the current time
                // ends the span. Example: start 1000, now 5000 and paused 200 give 3800 ms of
                // active time.
                val rawActiveTime = (if (endTime <= 0L) System.currentTimeMillis() else endTime) -
                    activity.startTimeMillis - activity.totalPausedMillis

                BackAppOpenAd.instance
                val timeRange = BackAppOpenAd.getTimeRangeLabel(rawActiveTime)

                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                AppUtils.reportUnsupported()

                val prefix = StringDecoder.decode("", "")
                val someKey = if (activity.totalPausedMillis > 0) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }

                // The event name joins the prefix, a key chosen by whether any pause time was
                // recorded, and the time-range label for the active span.
                EventTracker.logScreenView(activity, prefix + someKey + timeRange)

                // wasRestored is cleared before finish so the activity does not keep that state as
                // it closes.
                activity.wasRestored = false
                activity.finish()
            }
            16 -> (target as R3SelectImagePreviewActivity).let { activity ->
                R3Img2PDFChooseActivity.ActivityLauncher.startWelcome(activity)
                activity.finish()
            }
            17 -> (target as PdfLoadTask).dialog.run {
                // Nothing happens unless the dialog is showing and its items list exists and holds
                // the entry to remove.
                if (!isShowing) {
                    return@run
                }
                val currentItems = items
                if (currentItems == null || !currentItems.contains(StringDecoder.decode("", ""))) {
                    return@run
                }

                items.remove(StringDecoder.decode("", ""))

                val adapterItems = adapter.items
                // The adapter list is cleared and refilled from items, so it mirrors the pruned
                // list even when that list is empty.
                adapterItems.clear()
                val updatedItems = items
                if (updatedItems != null && !updatedItems.isEmpty()) {
                    adapterItems.addAll(updatedItems)
                }

                // outside portrait, use at least 4 columns
                if (context.resources.configuration.orientation
                    != Configuration.ORIENTATION_PORTRAIT
                ) {
                    val size = items.size
                    // Example: 3 items give spanCount 4 columns, while 6 items give 6 columns. In
                    // portrait the span count is left unchanged.
                    val columns: Int = if (size < 4) spanCount else size
                    setSpanCount(columns)
                }

                adapter.notifyDataSetChanged()
            }
            18 -> (target as FragmentActivity).let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // These flags hide the status and navigation bars and lay content out behind
                    // them. With IMMERSIVE_STICKY, bars revealed by a swipe hide again on their
                    // own.
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
            else -> (target as Ref.ObjectRef<*>).let { obj ->
                try {
                    (obj.element as PDFCore?)?.onDestroy()
                } catch (t: Exception) {
                    // Any exception from onDestroy is only printed, so a failed release does not
                    // stop the runnable. A null element is skipped by the safe call.
                    t.printStackTrace()
                }
            }
        }
    }
}
