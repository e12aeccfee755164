/*
 * Builds Glide request options for image thumbnails: a centre crop, then rounded corners whose
 * radius is the dp_4 dimension in pixels.
 */
package common

import android.content.Context
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import pdfreader.pdfviewer.free.officetool.R

object Utils {
    /** Small rounded thumbnails of the chosen images. */
    @JvmStatic
    fun thumbnailOptions(context: Context): RequestOptions =
        RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.dp_4))))
}
