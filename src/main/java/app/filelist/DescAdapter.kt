/*
 * A plain text list in which each row shows one string; callers fill the public items list and
 * must notify the adapter themselves, since nothing here announces changes.
 */
package app.filelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pdfreader.pdfviewer.free.officetool.R

/** The update dialog's list of what a new version brings, one text line each. */
open class DescAdapter(@JvmField val context: Context) : RecyclerView.Adapter<DescAdapter.Holder>() {
    @JvmField val items: ArrayList<String> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_upgrade_desc)
    }

    /**
     * Inflates with the adapter's own context rather than the parent's, so the row's theme follows
     * that context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_upgrade_desc, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
    }

    override fun getItemCount(): Int = items.size
}
