/*
 * Hands a loaded file list to the fragment only when callbackTabType equals the fragment's
 * filterType, regardless of search mode. All three mode branches run the identical test, so mode
 * never changes the result, and a result for any tab other than the one shown is discarded.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import callback.FileResultCallback
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

class TabResultCallback(private val fragment: PRTFileListFragment, private val mode: Int) : FileResultCallback {
    override fun onResult(newFiles: ArrayList<R3DocxFileInfo>, callbackTabType: Int) {
        when (mode) {
            0 -> {
                if (fragment.filterType == callbackTabType) {
                    fragment.onFilesLoaded(newFiles)
                    return
                }
                return
            }
            1 -> {
                if (fragment.filterType == callbackTabType) {
                    fragment.onFilesLoaded(newFiles)
                    return
                }
                return
            }
            else -> {
                if (fragment.filterType == callbackTabType) {
                    fragment.onFilesLoaded(newFiles)
                    return
                }
                return
            }
        }
    }
}
