/*
 * Factory that creates a new GalleryAdapter2 on every call.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

class GalleryChooserAdapterFactory : Function0<GalleryAdapter2> {
    override fun invoke(): GalleryAdapter2 {
        return  GalleryAdapter2()
    }
}
