package jobs

import androidx.fragment.app.Fragment
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity

/** Delayed work on a search page: kind 12 runs the search screen's keyword on a page that is not in front. */
class FragmentTaskRunnable(private val kind: Int, private val fragment: Fragment, private val target: Any) : Runnable {
    override fun run() {
        if (kind == 12 && fragment.isAdded) {
            (fragment as PRTFileListFragment).searchFiles((target as PRTSearchActivity).searchKeyword)
        }
    }
}
