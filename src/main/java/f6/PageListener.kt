package f6

/** What a page list tells the layout that holds its scroll handle while it scrolls. */
interface PageListener {
    fun onScrollChanged(pageNum: Int, currentOffsetPercent: Float, isClick: Boolean, scrollOffset: Float)
    fun onScrollStart()
    fun onScrollEnd()
    fun markPendingClick()
}
