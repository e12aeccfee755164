package adstyle

import android.util.SizeF

/** Look of a native ad: its layout and cover size. */
class NativeAdStyle(
    @JvmField val layoutId: Int,
    @JvmField val coverSize: SizeF?,
)
