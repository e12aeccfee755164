package listener

/** Told by the thumbnail strip which page it moved to or was tapped on. */
interface PageStateListener {
    fun onPageChanged(page: Int)
    fun onPageTapped()
    fun onPageClick(page: Int)
    fun onLayoutChanged()
}
