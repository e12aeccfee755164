/*
 * Dispatches clicks by kind: 0 dismisses a bottom sheet, 1 passes target, extra and the view to
 * o8_2.a, and any other kind toggles the selection of a gallery image through
 * ImageConvertDataRepository.
 */
package app.listeners

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.inmobi.media.c8_2
import com.inmobi.media.o8_2
import toast.ToastUtils
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.GalleryAdapter

class GalleryClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as BottomSheetDialog).dismiss()
            }

            1 -> {
                val fragment = target as o8_2
                val ad = extra as c8_2
                o8_2.a(fragment, ad, v)
            }

            else -> {
                val holder = target as GalleryAdapter.ViewHolder
                val adapter = extra as GalleryAdapter
                val item = adapter.items.getOrNull(holder.adapterPosition)
                if (item != null) {
                    // The context comes from the clicked view, so this branch needs a non-null
                    // view.
                    val context: Context = v!!.getContext()
                    // A selected item can always be deselected. Selecting needs a positive size
                    // and isInvalid false; a zero-size or invalid item only shows the failure
                    // toast asking for a restart and permission.
                    if (item.selected) {
                        ImageConvertDataRepository.deselectImage(item)
                    } else if (item.size > 0L && !item.isInvalid) {
                        ImageConvertDataRepository.selectImage(item)
                    } else {
                        ToastUtils.showCustom(
                            context,
                            R.layout.failed_toast_r3_layout,
                            context.getString(R.string.plz_restart_and_grant_permission)
                        )
                    }
                }
            }
        }
    }
}
