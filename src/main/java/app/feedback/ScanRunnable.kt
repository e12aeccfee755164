/*
 * Shows each feedback reason as a chip whose selected state mirrors the option's flag; a tap flips
 * the flag, redraws that row and has the listener re-check the selection.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pdfreader.pdfviewer.free.officetool.R

/** The feedback reasons as tappable chips; a tap toggles one and tells [listener]. */
class ScanRunnable(
    val reasons: ArrayList<FeedbackOption>,
    val listener: ReasonSelectListener
) : RecyclerView.Adapter<ScanRunnable.Holder>() {

    /**
     * A fresh copy filtered on each call; it is empty when nothing is ticked.
     */
    fun getSelected(): ArrayList<FeedbackOption> = ArrayList(reasons.filter { it.selected })

    override fun getItemCount(): Int = reasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.feedback_item_reason, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = reasons[position]
        holder.text.text = option.name
        holder.text.isSelected = option.selected
        holder.itemView.setOnClickListener {
            option.selected = !option.selected
            // Takes the holder's current position rather than the one it was bound at, which can
            // be stale after the list shifts.
            notifyItemChanged(holder.bindingAdapterPosition)
            listener.onReasonChanged()
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tv_reason)
    }
}
