/*
 * Handles View clicks for several screens: kind picks the branch, and target and extra are cast to
 * whatever that branch needs, so a listener built with the wrong pair fails with
 * ClassCastException on its first click. Kind 0 closes a bottom sheet after an optional callback,
 * kind 1 stores a parsed number in AdConfig2, kind 2 drops an image from the confirm list and
 * renumbers the repository selection, and any other kind forwards a gallery tap.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import app.adconfig.AdConfig2
import app.cylanex.DebugAdSettingsFragment
import app.util2.AppUtils
import app.util3.MiscHelpers
import com.google.android.material.bottomsheet.BottomSheetDialog
import model.ConvertImageItem
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.ConfirmImageAdapter
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.SelectGalleryAdapter

class ActionClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as ActionCallback?)?.onSecondaryAction()
                (extra as BottomSheetDialog).dismiss()
            }

            1 -> {
                val fragment = target as DebugAdSettingsFragment
                val editText = extra as EditText
                val timeValue: Long = fragment.parseLongInput(editText)
                // A result of -1 is taken as rejected input and leaves the config untouched; any
                // other value is scaled by 1000 before saving, so 30 is stored as 30000.
                if (timeValue != -1L) {
                    AdConfig2.getInstance(fragment.requireContext())
                        .backOpenAdIntervalTime = timeValue * 1000L
                    AdConfig2.getInstance(fragment.requireContext())
                        .saveConfig(fragment.requireContext())
                    MiscHelpers.showToast(
                        "",
                        "",
                        fragment.requireContext(),
                        0
                    )
                }
            }

            2 -> {
                val holder = target as ConfirmImageAdapter.ImageViewHolder
                val adapter = extra as ConfirmImageAdapter
                val pos: Int = holder.adapterPosition
                val list = adapter.items
                // The last entry of the list is never removed here.
                if (pos >= 0 && pos < list.size - 1) {
                    val item: ConvertImageItem = list.removeAt(pos)
                    val removedIndex = item.index
                    item.setSelected(false)
                    val liveData = ImageConvertDataRepository.imageList
                    var selectedList: ArrayList<ConvertImageItem>? = liveData.value
                    if (selectedList == null) selectedList = ArrayList<ConvertImageItem>()
                    selectedList.remove(item)
                    val iter = selectedList.listIterator()
                    while (iter.hasNext()) {
                        val s = iter.next()
                        // Only selected items after the removed one move down by one, which keeps
                        // their indexes contiguous: removing index 2 turns indexes 3 and 4 into 2
                        // and 3. A removed index of -1 renumbers nothing.
                        if (s.selected && removedIndex != -1 && s.index > removedIndex) {
                            s.index = s.index - 1
                        }
                    }
                    liveData.value = selectedList
                    adapter.notifyItemRemoved(pos)
                    // The range runs from pos to the new end: with 5 rows and pos 1, four rows
                    // remain, and rows 1 to 3 rebind with the payload.
                    adapter.notifyItemRangeChanged(
                        pos,
                        adapter.getItemCount() - pos,
                        AppUtils.newMutableList("")
                    )
                    adapter.callback.onOrderChanged()
                }
            }

            else -> {
                val adapter = target as SelectGalleryAdapter
                val holder = extra as SelectGalleryAdapter.ImageViewHolder
                // getOrNull skips taps whose holder has no valid position, such as -1 during a
                // removal, instead of throwing.
                val item = adapter.items.getOrNull(holder.adapterPosition)
                if (item != null) {
                    adapter.listener.onItemClick(item, holder.adapterPosition)
                }
            }
        }
    }
}
