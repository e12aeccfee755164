package pdfreader.pdfviewer.free.officetool.util.drag

/**
 * Turns the drag listener's range events into selection updates for the screen (Simple mode: each
 * range is selected or cleared as the drag says; the start position toggles through a click update).
 */
class DragSelectionProcessor(val callback: Callback) : DragSelectTouchListener.ExtendedSelectionListener {

    enum class Mode { Simple }

    var mode: Mode = Mode.Simple

    interface Callback {
        fun updateSelection(start: Int, end: Int, selected: Boolean, fromClick: Boolean)
        fun onSelectionEnd()
    }

    override fun onPositionSelected(position: Int) {
        callback.updateSelection(position, position, true, true)
    }

    override fun setRangeSelected(start: Int, end: Int, selected: Boolean) {
        callback.updateSelection(start, end, selected, false)
    }

    override fun onReset() {
        callback.onSelectionEnd()
    }
}
