package loading

/** What the home banner runs when its ad is dismissed while home is in the background: nothing to redo here. */
object LoadingAction {
    @JvmStatic
    fun run() {
    }
}
