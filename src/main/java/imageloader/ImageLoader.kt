/*
 * Fetches a remote image as a bitmap through Glide, tied to the activity's lifecycle, and reports
 * success with the bitmap or failure through Callback.
 */
package imageloader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads an ad image (icon, cover) as a bitmap and reports it to the callback. */
object ImageLoader {
    interface Callback {
        fun onSuccess(bitmap: Bitmap)
        fun onFailure()
    }

    @JvmStatic
    fun loadImage(activity: Activity, callback: Callback, url: String?, skipCache: Boolean) {
        // Fails at once without calling Glide when there is no URL or the activity is finishing or
        // destroyed, since Glide.with rejects a destroyed activity.
        if (url.isNullOrEmpty() || activity.isFinishing || activity.isDestroyed) {
            callback.onFailure()
            return
        }
        // Only the memory cache is skipped when skipCache is true; disk caching is left as Glide's
        // default.
        Glide.with(activity).asBitmap().load(url).skipMemoryCache(skipCache)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback.onSuccess(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.onFailure()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}
