package adstate

/** State shared while a slot's ad list is built: the native layout and its scale. */
class AdBuildState {
    @JvmField
    var layoutId: Int = 0

    @JvmField
    var scale: Any? = null
}
