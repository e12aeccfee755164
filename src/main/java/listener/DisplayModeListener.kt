package listener

/** Told by the thumbnail strip when its display mode changes. */
interface DisplayModeListener {
    fun onDisplayModeChange()
}
