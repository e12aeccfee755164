package listeners

/** Told whether an office page list has finished loading (the viewer then updates its page counter). */
interface BooleanCallback {
    fun applyVisibility(visible: Boolean)
}
