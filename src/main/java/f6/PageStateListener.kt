package f6

/** What a page list asks of the layout that holds its scroll handle. */
interface PageStateListener {
    fun getPageCount(): Int
    fun scrollToPercent(percent: Float)
    fun isAtEnd(): Boolean
    fun stopScroll()
    fun isOnePageCanShow(): Boolean
}
