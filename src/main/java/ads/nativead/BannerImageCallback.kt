/*
 * Applies the result of an image load to one ImageView while holding the controller's lock: on
 * success it shows the bitmap, and on failure it hides the view.
 */
package ads.nativead

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import imageloader.ImageLoader

class BannerImageCallback(
    private val controller: BannerAdController,
    private val imageView: ImageView
) : ImageLoader.Callback {

    override fun onSuccess(bitmap: Bitmap) {
        synchronized(controller.lock) {
            imageView.setImageBitmap(bitmap)
        }
    }

    override fun onFailure() {
        synchronized(controller.lock) {
            imageView.visibility = View.GONE
        }
    }
}
