package pdfreader.pdfviewer.free.officetool.ui.dialog

import app.gallery.ImageGroup

/**
 * Forwards the selected item to the listener, then dismisses the dialog.
 */
class ForwardingDismissCallback(
    listener: GalleryChooserPopup.ItemSelectListener,
    val dialog: GalleryChooserPopup,
) : GalleryChooserPopup.ItemSelectListener {
    val listener: GalleryChooserPopup.ItemSelectListener = listener

    override fun onItemSelected(item: ImageGroup) {
        listener.onItemSelected(item)
        dialog.dismiss()
    }
}
