package adrequest

import adformat.AdFormat
import androidx.appcompat.widget.u_2

/** One ad request of a slot: its format, placement and request parameters. */
class AdRequestItem(
    @JvmField val format: AdFormat,
    @JvmField val placement: String?,
    @JvmField val request: u_2,
)
