package pdfreader.pdfviewer.free.officetool.ui.dialog

/** What the album chooser's list tells when an album is picked. */
interface GalleryChooserListener : GalleryChooserPopup.ItemSelectListener
