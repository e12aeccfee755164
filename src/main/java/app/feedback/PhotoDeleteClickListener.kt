package app.feedback

import android.view.View

/** The delete button on a picked photo: removes the photo at the holder's position. */
class PhotoDeleteClickListener(
    val adapter: PhotoAdapter,
    val holder: PhotoAdapter.PhotoViewHolder,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position >= 0 && position < adapter.photos.size) {
            adapter.photoListener.onRemovePhoto(position)
        }
    }
}
