/*
 * Action callback that toggles the favorite state of the given file through the fragment; the
 * filter type and tab position arguments are not kept.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import callback.ActionCallback
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

class FavoriteToggleCallback(private val fragment: PRTFileListFragment, private val fileInfo: R3DocxFileInfo, filterType: Int, tabPosition: Int) : ActionCallback {
    override fun onAction() {
        fragment.toggleFavorite(fileInfo)
    }
}
