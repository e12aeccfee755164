/*
 * Calls onAddPhoto only when the tapped tile's position equals the current photo count.
 */
package app.feedback

import android.view.View

class PhotoAddClickListener(
    val position: Int,
    val adapter: PhotoAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (position == adapter.photos.size) {
            adapter.photoListener.onAddPhoto()
        }
    }
}
