/*
 * Shows a loading dialog on the given list fragment when the action code is 0, and asks the
 * fragment to dismiss it for any other code.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import pdfreader.pdfviewer.free.officetool.ui.dialog.LoadingDialog

internal class FileListRunnable(
    private val fragment: PRTFileListFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // The dialog is created only when the fragment still has an activity, and it is
                // stored on the fragment so a later run can dismiss it.
                val activity = fragment.getActivity()
                if (activity != null) {
                    val dialog = LoadingDialog(activity)
                    fragment.loadingDialog = dialog
                    dialog.show()
                }
            }
            else -> {
                fragment.dismissLoadingDialog()
            }
        }
    }

}
