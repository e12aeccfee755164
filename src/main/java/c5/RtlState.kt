package c5

/** The office page list's current fit zoom, shared by its views. */
object RtlState {
    @JvmField
    var currentZoom = 1f
}
