/*
 * Turns the given view into a full-width, wrap-height popup that holds the folder list of a
 * GalleryAdapter2. The view passed as anchorView is the popup's content view, not a position
 * anchor. The init block sets a transparent background, dismissal on outside touch, no focus and
 * an animation style, then attaches the lazily built adapter to the galleryRv list with a capped
 * height. Callers fill the list through adapter.setData and pass an ItemSelectListener.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.crypto.StringDecoder
import app.gallery.ImageGroup
import util.AppUtils
import com.common.pdfandwpscommon.w.MaxHeightRecycleview
import pdfreader.pdfviewer.free.officetool.R

class GalleryChooserPopup(val anchorView: View) :
    PopupWindow(
        anchorView,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
    /**
     * Built on first access; init reads it, so it exists once construction finishes.
     */
    val adapter: GalleryAdapter2 by lazy {
        GalleryAdapter2()
    }


    init {
        StringDecoder.decode("", "")
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // With focus off, the popup does not take key focus from the window beneath it.
        isFocusable = false
        // Only on Vivo devices on API 33 does this pick the alternate animation and make the
        // content view INVISIBLE.
        if (AppUtils.isVivoDevice() && Build.VERSION.SDK_INT == 33) {
            animationStyle = R.style.top_in_scale_anima2
            anchorView.visibility = View.INVISIBLE
        } else {
            animationStyle = R.style.top_in_scale_anima
        }

        val rv = anchorView.findViewById<MaxHeightRecycleview>(R.id.galleryRv)
            .apply {
                // Caps the list at the dp_340 dimension in pixels, so a long folder list scrolls
                // inside the popup.
                setMaxHeight(anchorView.resources.getDimensionPixelSize(R.dimen.dp_340).toFloat())
                // Inside apply, a bare adapter means the RecyclerView's property, so the qualified
                // this@ is needed to reach the popup's lazy adapter.
                adapter = this@GalleryChooserPopup.adapter
            }
    }

    interface ItemSelectListener {
        fun onItemSelected(group: ImageGroup)
    }
}
