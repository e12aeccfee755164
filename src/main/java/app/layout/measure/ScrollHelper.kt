package app.layout.measure

/** Measured size of a cell range and how far the viewport has scrolled into it. */
class ScrollHelper {
    @JvmField var totalHeight = 0f
    @JvmField var totalWidth = 0f
    @JvmField var verticalFlag = false
    @JvmField var horizontalFlag = false
    @JvmField var offsetTop = 0f
    @JvmField var offsetLeft = 0f
}
