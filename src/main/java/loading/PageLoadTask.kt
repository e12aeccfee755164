package loading

import android.graphics.Bitmap

/** A cached thumbnail bitmap. */
class PageLoadTask(@JvmField val bitmap: Bitmap)
