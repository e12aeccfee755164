package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class HideImageOnLoadListener(
    val holder: ConfirmImageAdapter.ImageViewHolder
) : RequestListener<Drawable> {
    override fun a(e: GlideException?) {
        holder.progressContainer.visibility = View.GONE
    }

    override fun c(resource: Drawable?) {
        holder.progressContainer.visibility = View.GONE
    }

}
