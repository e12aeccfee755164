/*
 * Shows the result files of an operation in a RecyclerView, one row per entry in files. A single
 * file gets a header layout, large or normal depending on largeHeader, with an icon span at the
 * start of its path and no check mark. With several files each row uses the plain layout, and only
 * the row at selectedPosition shows a check icon. Covers load through Glide from a thumbnail cache
 * path, keyed by file timestamps so changed files reload. A notify that carries a payload
 * refreshes only the check icon.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.signature.ObjectKey
import app.crypto.StringDecoder
import app.listeners.DispatchClickListener
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import app.pdfreader.util.FileUtils
import java.io.File

class FinishAdapter(val context: Context, val largeHeader: Boolean, val multiLine: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the row whose check icon is visible; a value that matches no row leaves every check
     * icon invisible.
     */
    var selectedPosition = 0
    /**
     * Callers change this list directly; the item count and the layout choice both read its size.
     */
    val files = ArrayList<R3DocxFileInfo>()
    val TAG: String = FinishAdapter::class.java.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is chosen from the item count at the moment the holder is created, because no
        // view type is used; a count of 1 means the header layout.
        val layoutId = if (getItemCount() == 1) {
            if (largeHeader) {
                R.layout.item_operate_finish_header_r3_large
            } else {
                R.layout.item_operate_finish_header_r3
            }
        } else {
            R.layout.item_operate_finish_r3
        }
        val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return FinishViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FinishViewHolder
        // A position outside files binds nothing, so the holder keeps what it showed before.
        files.getOrNull(position)?.let { fileInfo ->
            val context = viewHolder.itemView.context
            // multiLine allows names and paths up to 10 lines instead of 2.
            if (multiLine) {
                viewHolder.name.maxLines = 10
                viewHolder.path.maxLines = 10
            } else {
                viewHolder.name.maxLines = 2
                viewHolder.path.maxLines = 2
            }
            viewHolder.name.text = fileInfo.fileName
            // With one file the path text gets an icon drawn over its first character.
            if (getItemCount() == 1) {
                val displayText = String.format(
                    StringDecoder.decode("", ""),
                    context.getString(R.string.operate_finish_pdfs),
                    fileInfo.filePath
                )
                val spannableString = SpannableString(displayText)
                try {
                    val iconDrawable = this.context?.let {
                        it.getDrawable(R.drawable.ic_file_pdf_conver)
                    }
                    val iconSize =
                        this.context.resources.getDimensionPixelSize(R.dimen.dp_14)
                    // The icon is given square bounds of dp_14, which ImageSpan uses as its drawn
                    // size.
                    iconDrawable?.setBounds(0, 0, iconSize, iconSize)

                    val imageSpan = iconDrawable?.let { ImageSpan(it) }
                    // The span replaces character 0, so an empty text would make setSpan throw,
                    // and the catch below absorbs that.
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    // Without the icon the path is shown as plain text
                }
                viewHolder.path.text = spannableString
            } else {
                val parentPathText = String.format(
                    StringDecoder.decode("", ""),
                    context.getString(R.string.operate_finish_pdfs),
                    fileInfo.filePath
                )
                viewHolder.path.text = parentPathText
            }
            viewHolder.pageIndex.text = fileInfo.pageCount.toString()
            val coverRes = if (fileInfo.isOtherBoolOne) {
                R.drawable.ic_pwd
            } else {
                R.drawable.ic_placeholder
            }
            try {
                    val thumbPath = FileUtils.getThumbnailCachePath(context, fileInfo.filePath)
                    // The signature adds the PDF's modification time, its size and the thumbnail's
                    // modification time, so Glide reloads when either file changes; for example, a
                    // PDF time of 1000, a length of 200 and a thumbnail time of 50 give 1250. A
                    // missing or empty PDF adds nothing.
                    var timestamp: Long = 0
                    if (!TextUtils.isEmpty(fileInfo.filePath)) {
                        val filePath = fileInfo.filePath
                        val thumbnailPath =
                            FileUtils.getThumbnailCachePath(context, filePath)
                        val pdfFile = File(filePath)
                        if (pdfFile.exists() && pdfFile.length() > 0) {
                            timestamp = pdfFile.lastModified() + pdfFile.length()
                        }
                        if (!TextUtils.isEmpty(thumbnailPath)) {
                            val thumbnailFile = File(thumbnailPath)
                            // File.lastModified returns 0 for a missing thumbnail, so it leaves
                            // the sum unchanged.
                            timestamp += thumbnailFile.lastModified()
                        }
                    }
                    // The same drawable serves as placeholder and error image, and dontAnimate
                    // sets the cover without a transition.
                    Glide.with(context).load(thumbPath)
                        .signature(ObjectKey(timestamp))
                        .placeholder(ContextCompat.getDrawable(context, coverRes))
                        .error(ContextCompat.getDrawable(context, coverRes))
                        .dontAnimate()
                        .priority(Priority.NORMAL)
                        .into(viewHolder.cover)
            } catch (e: Exception) {
                // Any failure while building the request is only logged, and the rest of the bind
                // still runs.
                e.printStackTrace()
                Logger2.log(TAG)
            }
            // INVISIBLE keeps the icon's space in multi-row lists, while GONE removes it for a
            // single file.
            viewHolder.checkIcon.visibility = when {
                getItemCount() == 1 -> View.GONE
                selectedPosition == position -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as FinishViewHolder
        // An empty payload list falls back to the full bind. Any payload, whatever its content,
        // only re-evaluates the check icon, for example after selectedPosition changes.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            viewHolder.checkIcon.visibility = when {
                getItemCount() == 1 -> View.GONE
                selectedPosition == position -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }

    inner class FinishViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.pdf_cover)
        val name: TextView = itemView.findViewById(R.id.pdf_name)
        val path: TextView = itemView.findViewById(R.id.pdf_path)
        val checkIcon: ImageView = itemView.findViewById(R.id.check_iv)
        val pageIndex: TextView = itemView.findViewById(R.id.pageIndex)

        init {
            // Clicks on the root view go to a DispatchClickListener built with 1, this holder and
            // the adapter.
            itemView.findViewById<View>(R.id.root).setOnClickListener(
                DispatchClickListener(
                    1,
                    this,
                    this@FinishAdapter
                )
            )
        }
    }
}
