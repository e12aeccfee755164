package control

/** The one viewer manager the office viewer makes on first use. */
class ViewerManager {
    companion object {
        @JvmStatic
        var instance: ViewerManager? = null
    }
}
