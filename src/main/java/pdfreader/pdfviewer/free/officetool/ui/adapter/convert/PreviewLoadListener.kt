/*
 * Glide listener for a preview page that hides the holder's progress layout on either outcome and
 * stores whether loading failed in item.loadFailed.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import model.ConvertImageItem

class PreviewLoadListener(
    val holder: PreviewAdapter.PreviewViewHolder,
    val item: ConvertImageItem
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        holder.progressLayout.visibility = View.GONE
        item.loadFailed = true
        // Returning false lets Glide go on to put any error drawable on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.progressLayout.visibility = View.GONE
        item.loadFailed = false
        return false
    }
}
