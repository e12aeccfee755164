/*
 * Glide listener for a gallery cell that hides the progress layout once loading ends and records
 * the result in item.loadFailed. Both callbacks return false, so Glide still puts the image or the
 * error drawable on the target.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import model.ConvertImageItem

class ItemLoadListener(val item: ConvertImageItem, val holder: GalleryAdapter.ViewHolder) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        holder.progressLayout.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the expand icon's space in the layout after a failed
        // load.
        holder.expandIcon.visibility = View.INVISIBLE
        item.loadFailed = true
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
        // A selected item keeps its expand icon hidden even after a successful load.
        holder.expandIcon.visibility = if (item.selected) View.INVISIBLE else View.VISIBLE
        item.loadFailed = false
        return false
    }
}
