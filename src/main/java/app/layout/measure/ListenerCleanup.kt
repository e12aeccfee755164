package app.layout.measure

import com.google.android.gms.common.api.internal.zaad
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import drawing.PlaceholderDrawer
import selection.HandleListener
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Which types first and second hold depends on the constructor used. Each method casts them to the
 * types one constructor stores, so calling it on an instance built another way throws
 * ClassCastException.
 */
class ListenerCleanup : OnCompleteListener<Any> {
    var first: Any? = null
    var second: Any? = null

    constructor(
        accountId: String,
        id: String,
    ) {
        first = accountId
        second = id
    }

    constructor(
        prioritizedScheduler: zaad,
        taskCompletionSource: TaskCompletionSource<*>,
    ) {
        // The scheduler goes into second and the completion source into first, matching the casts
        // in onComplete.
        second = prioritizedScheduler
        first = taskCompletionSource
    }

    /**
     * 1 stores two HashMaps and 4 two AtomicIntegers. Any other value stores the HandleListener
     * and ScrollHelper that base and measure cast to.
     */
    constructor(i: Int) {
        if (i != 1) {
            if (i != 4) {
                first = HandleListener(0, 0, 0, 0)
                second = ScrollHelper()
                return
            }
            first = AtomicInteger()
            second = AtomicInteger()
        } else {
            first = HashMap<Any, Any>()
            second = HashMap<Any, Any>()
        }
    }

    /**
     * Sums the scaled sizes of the non-hidden rows and columns of the range, and the part
     * of those sizes that lies before the first visible cell.
     */
    fun measure(
        placeholderDrawer: PlaceholderDrawer,
        handleListener: HandleListener,
    ): ScrollHelper {
        // The same object in second is filled and returned, so every call resets and overwrites
        // the previous result.
        val helper = second as ScrollHelper
        helper.totalHeight = 0.0f
        helper.totalWidth = 0.0f
        helper.verticalFlag = false
        helper.horizontalFlag = false
        helper.offsetTop = 0.0f
        helper.offsetLeft = 0.0f

        val firstVisibleCellRow = placeholderDrawer.firstVisibleCell.row
        val firstVisibleCellColumn = placeholderDrawer.firstVisibleCell.column

        var row = handleListener.startRow
        while (row <= handleListener.endRow) {
            if (!placeholderDrawer.sheet.isRowHidden(row)) {
                // Scale example: height 20 at scale 1.5 adds 30. Hidden rows add nothing. If
                // startRow > endRow neither loop runs and every sum stays zero.
                val size = placeholderDrawer.sheet.getRowHeight(row) * placeholderDrawer.scale
                val result = second as ScrollHelper
                result.totalHeight += size
                // Only rows above the first visible row count towards offsetTop, so it is the
                // scaled distance scrolled past within the range.
                if (row < firstVisibleCellRow) {
                    result.offsetTop += size
                }
            }
            row++
        }

        var column = handleListener.startColumn
        while (column <= handleListener.endColumn) {
            if (!placeholderDrawer.sheet.getColumn(column).isHidden()) {
                val size = placeholderDrawer.sheet.getColumn(column).width * placeholderDrawer.scale
                val result = second as ScrollHelper
                result.totalWidth += size
                if (column < firstVisibleCellColumn) {
                    result.offsetLeft += size
                }
            }
            column++
        }
        return second as ScrollHelper
    }

    /**
     * Trims the range to its non-hidden edges, stores it in first, then tests the target against
     * the trimmed start. Each call overwrites the stored range.
     */
    fun base(
        placeholderDrawer: PlaceholderDrawer,
        handleListener: HandleListener,
        targetColumn: Int,
        targetRow: Int,
    ): Boolean {
        // Retrieve cell coordinates for the start and end handles
        val startCellRow = handleListener.startRow // Row of the start handle
        val startCellColumn = handleListener.startColumn // Column of the start handle
        val endCellRow = handleListener.endRow // Row of the end handle
        val endCellColumn = handleListener.endColumn // Column of the end handle

        // Retrieve the first visible cell
        val firstVisibleCellRow = placeholderDrawer.firstVisibleCell.row // First visible row index
        val firstVisibleCellColumn = placeholderDrawer.firstVisibleCell.column // First visible column index

        // Check if each row/column is hidden
        val rowVisibility = { row: Int ->
            placeholderDrawer.sheet.isRowHidden(row)
        }
        val columnVisibility =
            placeholderDrawer.sheet::getColumn  // Look up a column to check whether it is hidden

        // Loop through rows between the start and end handles
        var row = startCellRow
        // The lambda returns true for hidden rows, so this skips hidden rows at the top. For rows
        // 2..6 with 2, 3 and 6 hidden, row ends at 4.
        while (row <= endCellRow && rowVisibility(row)) {
            row++ // Adjust row index to the first visible row
        }

        // Scans rows downward from endRow and stops at row, so it never crosses the top edge. In
        // the example above it ends at 5. If every row is hidden, row is endRow + 1 and the result
        // is an empty range.
        var column = endCellRow
        while (column >= row && rowVisibility(column)) {
            column-- // Adjust row index to the last visible row
        }

        var width = startCellColumn

        // Same trimming for columns: width ends on the first non-hidden column.
        while (width <= endCellColumn && columnVisibility(width).isHidden()) {
            width++ // Adjust column index to the first visible column
        }

        // Adjust column index to the last visible column
        var height = endCellColumn

        while (height >= width && columnVisibility(height).isHidden()) {
            height-- // Adjust column index to the last visible column
        }

        // Update the selection handles to the first and last visible rows/columns
        (first as HandleListener).startRow = row
        (first as HandleListener).startColumn = width
        (first as HandleListener).endRow = column
        (first as HandleListener).endColumn = height

        // The target cell matches when it is the trimmed range's first cell, or when,
        // lying beyond it, it lines up with the first visible cell
        val result = first as HandleListener
        val isCellVisibleScroll = when {
            result.startRow == targetRow && result.startColumn == targetColumn -> true

            targetColumn == result.startColumn && targetRow > result.startRow -> {
                targetRow == firstVisibleCellRow
            }

            // Example: a trimmed start of (4, 1) and target (4, 7) match only when the first
            // visible column is 7.
            targetRow == result.startRow && targetColumn > result.startColumn -> {
                targetColumn == firstVisibleCellColumn
            }

            else -> targetColumn > result.startColumn && targetRow > result.startRow &&
                targetRow == firstVisibleCellRow && targetColumn == firstVisibleCellColumn
        }

        return isCellVisibleScroll
    }

    /**
     * Only valid on an instance built from a zaad and a TaskCompletionSource.
     */
    override fun onComplete(task: Task<Any>) {
        (second as zaad).b.remove(first as TaskCompletionSource<*>)
    }
}
