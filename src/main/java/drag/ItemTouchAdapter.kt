package drag

/** What a list that can be reordered by dragging is told by the drag helper. */
interface ItemTouchAdapter {
    fun moveItem(fromPosition: Int, toPosition: Int)
    fun saveOrder()
    fun onDragFinished()
}
