/*
 * For kind 0, closes a bottom sheet after an optional primary callback; for any other kind, moves
 * the single selected row of a FinishAdapter to the tapped position.
 */
package app.listeners

import android.view.View
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.FinishAdapter

class DispatchClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as ActionCallback?)?.onPrimaryAction()
                (extra as BottomSheetDialog).dismiss()
            }

            else -> {
                val holder = target as FinishAdapter.FinishViewHolder
                val adapter = extra as FinishAdapter
                val position = holder.getAdapterPosition()
                if (position >= 0 && position < adapter.itemCount) {
                    val oldPosition: Int = adapter.selectedPosition
                    // Tapping the selected row again only rebinds that row. Otherwise the old and
                    // new rows are both rebound with the payload: with row 2 selected, a tap on
                    // row 5 sets selectedPosition to 5 and refreshes rows 2 and 5.
                    if (oldPosition == position) {
                        adapter.notifyItemChanged(position, AppUtils.singletonListOf(""))
                    } else {
                        adapter.selectedPosition = position
                        adapter.notifyItemChanged(oldPosition, AppUtils.singletonListOf(""))
                        adapter.notifyItemChanged(position, AppUtils.singletonListOf(""))
                    }
                }
            }
        }
    }
}
