package drawing

/** The sheet viewport a range is measured against: the sheet, its first visible cell and the zoom. */
class PlaceholderDrawer(
    @JvmField var sheet: Sheet,
) {
    interface Column {
        val width: Float
        fun isHidden(): Boolean
    }

    interface Sheet {
        fun isRowHidden(row: Int): Boolean
        fun getRowHeight(row: Int): Float
        fun getColumn(column: Int): Column
    }

    class Cell(@JvmField var row: Int, @JvmField var column: Int)

    @JvmField
    var firstVisibleCell = Cell(0, 0)

    @JvmField
    var scale = 1f
}
