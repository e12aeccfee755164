package pdfreader.pdfviewer.free.officetool.ui.dialog

import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import selection.SelectedItem

/**
 * Forwards the selected item to the listener, then dismisses the dialog.
 */
class ForwardingDismissCallback(
    listener: R3Img2PDFChooseActivity.ChooseListener,
    val dialog: GalleryChooserPopup,
) : GalleryChooserPopup.ItemSelectListener {
    val listener: GalleryChooserPopup.ItemSelectListener = listener

    override fun onItemSelected(item: SelectedItem) {
        listener.onItemSelected(item)
        dialog.dismiss()
    }
}
