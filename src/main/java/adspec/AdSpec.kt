package adspec

import androidx.appcompat.widget.u_2

/** One entry of a slot's ad list: the source type, the unit id (or tag) and the request extras. */
open class AdSpec(
    @JvmField val type: Any?,
    @JvmField val unitId: String,
    @JvmField val extras: u_2?,
) {
    /** The request extras under the names the slots use. */
    val options: u_2? get() = extras
    val requestOptions: u_2? get() = extras
    val bundleHolder: u_2? get() = extras
    val config: u_2? get() = extras
}
