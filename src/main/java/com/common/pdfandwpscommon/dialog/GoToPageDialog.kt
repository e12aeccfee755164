/*
 * Shows a dialog fragment that asks for a page number in the range 1 to pageCount and reports back
 * through Listener. setupView binds the layout's views, builds the range hint from pageCount,
 * installs NameInputFilter and a GoToPageTextWatcher, and routes the clear, positive and negative
 * clicks to handler objects that receive this dialog. The view fields are public so the watcher
 * and those handlers can read and change them. Assign pageCount before setupView runs, because the
 * hint is built from it there and rebuilt only when the shake animation ends.
 */
package com.common.pdfandwpscommon.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.BaseDialogFragment
import com.lorretec.base.utils.NameInputFilter
import com.lorretec.pdfeditor.viewer.dialog.ActionClickListener
import com.lorretec.pdfeditor.viewer.dialog.ClickHandler
import com.lorretec.pdfeditor.viewer.dialog.DispatchClickListener
import com.common.pdfandwpscommon.w.ShakeTextView
import pdfreader.pdfviewer.free.officetool.R
import app.locale.ActivityTaskRunnable

class GoToPageDialog : BaseDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Every view reference stays null until setupView binds it, which is why each access uses a
     * safe call.
     */
    var pageEditText: AppCompatEditText? = null
    var clearView: View? = null
    var toolbarSpace: View? = null
    var errorTipLayout: View? = null
    var errorTipText: AppCompatTextView? = null
    var loadingTipText: AppCompatTextView? = null
    var positiveButton: AppCompatTextView? = null
    var shakeView: ShakeTextView? = null
    /**
     * Upper bound shown in the hint and the error tip; with 120 the hint covers pages 1 to 120.
     */
    var pageCount: Int = 0
    var listener: Listener? = null

    /**
     * Starts true and then follows onResume and onPause, so callers can check whether the fragment
     * is between the two.
     */
    var resumed = true

    interface Listener {
        fun onGoToPage(page: Int)

        fun onCancel()

        /**
         * Auto called when dialog dismissed
         */
        fun onDismiss()
    }

    /**
     * With true, fills pageCount into the error text and shows the tip. With false, hides it as
     * GONE so it takes no space. The watcher passes false on each edit, so an earlier error
     * disappears once the user types again.
     */
    fun showErrorTip(isError: Boolean) {
        if (isError) {
            errorTipLayout?.visibility = View.VISIBLE
            errorTipText?.text = getString(R.string.cm_wps_error_input_page_tip, String.format("%d", pageCount))
        } else {
            errorTipLayout?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Calls super first so the fragment's own dismiss handling finishes before the listener hears
     * about it. This runs on every dismissal path, including after onCancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun getLayoutResId(): Int = R.layout.dialog_go_to_page_r3

    override fun setupView(activity: FragmentActivity, view: View) {
        pageEditText = view.findViewById(R.id.et_name)
        clearView = view.findViewById(R.id.iv_clear)
        errorTipLayout = view.findViewById(R.id.ll_error_tip)
        errorTipText = view.findViewById(R.id.tv_error_tip)
        loadingTipText = view.findViewById(R.id.tv_loading_tip)
        positiveButton = view.findViewById(R.id.tv_bt_positive)
        shakeView = view.findViewById(R.id.shakeView)
        // When the shake animation ends, the range hint is restored and the shake view is hidden
        // again.
        shakeView?.animFinished = {
            pageEditText?.hint =
                " ${getString(R.string.cm_hint_page_range, String.format("%d", 1), String.format("%d", pageCount))}"
            shakeView?.visibility = View.GONE
        }
        pageEditText?.hint =
            " ${getString(R.string.cm_hint_page_range, String.format("%d", 1), String.format("%d", pageCount))}"
        // Replaces any filters set in the layout, so only NameInputFilter limits what can be
        // typed.
        pageEditText?.filters = arrayOf<InputFilter>(NameInputFilter())
        pageEditText?.addTextChangedListener(GoToPageTextWatcher(this, activity))
        clearView?.visibility = View.GONE
        clearView?.setOnClickListener(ClickHandler(this, 1))
        positiveButton?.setOnClickListener(DispatchClickListener(this, 1))
        view.findViewById<View>(R.id.tv_bt_negative)?.setOnClickListener(ActionClickListener(this, 2))
        // Runs ActivityTaskRunnable 200 ms later on the edit text's message queue. An exception
        // thrown while posting is logged and otherwise ignored.
        this.activity?.let { context ->
            try {
                pageEditText?.postDelayed(ActivityTaskRunnable(0, pageEditText, context), 200)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Outside portrait, the field's text is assigned back to itself. This fires
     * GoToPageTextWatcher again, so the clear icon, padding and button state are worked out afresh
     * for the new width.
     */
    override fun adjustDialogWidth() {
        super.adjustDialogWidth()
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            pageEditText?.setText(pageEditText?.text)
        }
    }
}
