/*
 * Shows an error panel inflated into this FrameLayout, fills its texts from an integer error code
 * and adjusts the vertical spacing of its texts when the orientation changes. The constructor
 * inflates and attaches the layout, looks up the panel, title, two tips lines and close text, and
 * routes clicks on the close text to onPageCloseClick. showErrorMessage only makes the panel
 * visible and sets strings, while onConfigurationChanged only changes top margins, so texts set
 * earlier survive a rotation.
 */
package com.common.pdfandwpscommon.w

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import pdfreader.pdfviewer.free.officetool.R

class PreviewErrorView : FrameLayout {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Each view is nullable because findViewById returns null when the layout lacks that id; every
     * later use checks for null and skips the missing view.
     */
    private val errorLayout: LinearLayout?
    private val errorTitle: TextView?
    private val errorTips: TextView?
    private val errorTipsExtra: TextView?
    private val closePageText: TextView?
    var onPageCloseClick: (() -> Unit)? = null

    /**
     * Both shorter constructors chain down to the three-argument one, so inflation and the lookups
     * run once whichever constructor the framework calls.
     */
    constructor(context: Context) : this(context = context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // With attachToRoot true the layout becomes a child of this view and the call returns this
        // view, so the lookups below search the whole inflated tree.
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_preview_error_r3, this, true)
        errorLayout = inflate.findViewById(R.id.ly_error)
        errorTitle = inflate.findViewById(R.id.tv_error_title)
        errorTips = inflate.findViewById(R.id.tv_error_tips)
        errorTipsExtra = inflate.findViewById(R.id.tv_error_tips2)
        closePageText = inflate.findViewById(R.id.tv_error_close_page)
        // The callback is read at click time, so it may be set or replaced after construction;
        // while it is null a click does nothing.
        closePageText?.setOnClickListener {
            onPageCloseClick?.invoke()
        }
    }

    /**
     * Returns with no effect when the panel view is missing. Codes 1 to 4 only replace the tips
     * text; 5 also replaces the title, fills the extra tips line and makes it visible; any other
     * code, such as 0, just shows the panel with the text it already holds. Nothing here hides the
     * extra line again, so after code 5 a later call with another code leaves it visible.
     */
    fun showErrorMessage(error: Int) {
        val v = errorLayout ?: return
        v.visibility = VISIBLE
        val mErrorTips = errorTips
        when(error) {
            1 ->
                mErrorTips?.setText(2131886445)
            2 ->
                mErrorTips?.setText(2131886446)
            3 ->
                mErrorTips?.setText(2131886444)
            4 ->
                mErrorTips?.setText(2131886447)
            5 ->
                {
                    errorTitle?.setText(2131886474)
                    mErrorTips?.setText(2131886475)
                    errorTipsExtra?.setText(2131886468)
                    errorTipsExtra?.visibility = VISIBLE
                }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Every margin below is read from this context's resources, so without it nothing is
        // changed.
        val gContext = context ?: return
        var portrait = false
        // A null configuration, or any orientation other than portrait such as landscape or
        // undefined, takes the second branch.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true
        }
        val btnClose = closePageText
        val mErrorTips2 = errorTipsExtra
        val mErrorTips = errorTips
        val mErrorTitle = errorTitle
        if (portrait) {
            if (mErrorTitle != null) {
                // Each block casts the child's params to LinearLayout.LayoutParams and assigns the
                // same object back; the reassignment is what requests a new layout, since changing
                // topMargin alone does not.
                val lp = mErrorTitle.layoutParams as? LinearLayout.LayoutParams
                lp?.topMargin = gContext.resources.getDimensionPixelSize(R.dimen.cm_dp_4)
                mErrorTitle.layoutParams = lp
            }
            if (mErrorTips != null) {
                val lp = mErrorTips.layoutParams as? LinearLayout.LayoutParams
                lp?.topMargin = gContext.resources.getDimensionPixelSize(R.dimen.cm_dp_8)
                mErrorTips.layoutParams = lp
            }
            if (mErrorTips2 != null) {
                val lp = mErrorTips2.layoutParams as? LinearLayout.LayoutParams
                lp?.topMargin = gContext.resources.getDimensionPixelSize(R.dimen.cm_dp_8)
                mErrorTips2.layoutParams = lp
            }
            if (btnClose != null) {
                val lp = btnClose.layoutParams as? LinearLayout.LayoutParams
                lp?.topMargin = gContext.resources.getDimensionPixelSize(R.dimen.cm_dp_32)
                btnClose.layoutParams = lp
            }
        } else {
            // Mirrors the portrait branch for the same four views, reading a different dimension
            // resource for each.
            if (mErrorTitle != null) {
                val lp = mErrorTitle.layoutParams as? LinearLayout.LayoutParams
                lp?.topMargin = gContext.resources.getDimensionPixelSize(R.dimen.cm_dp_2)
                mErrorTitle.layoutParams = lp
            }
            if (mErrorTips != null) {
                val lp = mErrorTips.layoutParams as? LinearLayout.LayoutParams
                lp?.topMargin = gContext.resources.getDimensionPixelSize(R.dimen.cm_dp_4)
                mErrorTips.layoutParams = lp
            }
            if (mErrorTips2 != null) {
                val lp = mErrorTips2.layoutParams as? LinearLayout.LayoutParams
                lp?.topMargin = gContext.resources.getDimensionPixelSize(R.dimen.cm_dp_4)
                mErrorTips2.layoutParams = lp
            }
            if (btnClose != null) {
                val lp = btnClose.layoutParams as? LinearLayout.LayoutParams
                lp?.topMargin = gContext.resources.getDimensionPixelSize(R.dimen.cm_dp_16)
                btnClose.layoutParams = lp
            }
        }
    }

}
