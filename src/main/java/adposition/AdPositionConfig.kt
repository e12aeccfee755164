package adposition

/** Ad position of a slot: its config key and its order number. */
open class AdPositionConfig(
    @JvmField val key: String,
    @JvmField val top: Int,
)
