/*
 * On click, records this tab's position in pendingTabB and then moves the view pager to it; if the
 * pager is null, only the position is recorded.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import android.view.View
import pdfreader.pdfviewer.free.officetool.ui.widget.R3CustomViewPager

class TabPageClickListener(private val activity: PRTSearchActivity, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = activity
        activity.pendingTabB = position
        val viewPager: R3CustomViewPager? = activity.viewPager
        viewPager?.setCurrentItem(position)
    }

}
