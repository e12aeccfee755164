/*
 * Lists language codes for a picker, showing each by its LocaleHelper name or, failing that, the
 * code itself, with a check mark on the selected one. A tap moves the selection, redraws only the
 * old and new rows, then reports the code to the listener.
 */
package language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleHelper
import pdfreader.pdfviewer.free.officetool.R

/** The languages of the language dialog, by their own names; a tap selects one and tells [listener]. */
class LanguageAdapter(
    val context: Context,
    var selected: String?,
    val languages: ArrayList<String>
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {
    @JvmField
    var listener: LanguageItemListener? = null
    private val names = LocaleHelper.getLanguageNames(context)

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language_r3, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val code = languages[position]
        holder.name.text = names[code] ?: code
        holder.itemView.isSelected = code == selected
        holder.check.visibility = if (code == selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // Finds the old row before selected changes; it is -1 when nothing was selected or the
            // old code is not in the list, and then only the tapped row is redrawn.
            val previous = languages.indexOf(selected)
            selected = code
            if (previous >= 0) notifyItemChanged(previous)
            // The position is read at tap time rather than captured at bind time, since the bound
            // position can be out of date after list changes.
            notifyItemChanged(holder.bindingAdapterPosition)
            listener?.onLanguageSelected(code)
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_language_name)
        val check: View = itemView.findViewById(R.id.iv_language_check)
    }
}
