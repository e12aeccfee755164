package adspec

import androidx.appcompat.widget.u_2

/** One entry of a slot's ad list: the source type, the unit id (or tag) and the request extras. */
open class AdSpec(
    @JvmField val type: Any?,
    @JvmField val unitId: String,
    @JvmField val extras: u_2?,
)
