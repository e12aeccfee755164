package loading

/**
 * The one thumbnail loader: renders page [pageIndex] into about targetWidth x targetHeight and answers
 * through [request] (request.onLoaded, or request.owner.listener.onError).
 */
interface LoadListener {
    fun renderThumbnail(pageIndex: Int, cacheWidth: Int, cacheHeight: Int, targetWidth: Int, targetHeight: Int, request: LoadRequest)
}
