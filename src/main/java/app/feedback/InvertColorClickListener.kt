package app.feedback

import app.rate.RateAskDialog
import app.rate.RateDialog
import android.view.View
// import com.lorretec.wpslib.viewer.BaseBrowserActivity (joins when it leaves build-excludes)
import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity
import pdfreader.pdfviewer.free.officetool.ui.convert.R3ImgPreviewActivity

/**
 * Click listener that forwards the click to the owner selected by [type].
 */
class InvertColorClickListener(
    val target: Any,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                var activity = target as BaseFeedbackActivity
                activity.reasonAdapter?.let {
                    if (it.getSelected().size >= 1) {
                        activity.submit()
                    } else {
                        var warning = activity.warningView
                        warning?.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {
                // BaseBrowserActivity.handleClick(target as BaseBrowserActivity)
            }
            2 -> {
                var dialog = target as RateAskDialog
                dialog.dismiss()
                dialog.listener?.onLater()
            }
            3 -> {
                // var dialog = target as RateDialog
                // if (dialog.rating == 5) {
                    // dialog.displayPage(4)
                // } else {
                    // dialog.displayPage(5)
                // }
            }
            4 -> {
                var activity = target as R3LanguageChooseAct
                activity.applyLanguageSetting()
            }
            5 -> {
                var activity = target as PRTSearchActivity
                var searchEdit = activity.searchEdit
                searchEdit?.setText("")
            }
            else -> {
                // R3ImgPreviewActivity has no onClick(View) yet:
                // var activity = target as R3ImgPreviewActivity
                // activity.onClick(view)
            }
        }
    }
}
