package app.feedback

/** Holder of the callback that SearchCloseListener answers (the rest of it is not in the recovered tree). */
class SearchController {
    interface SearchCallback {
        fun onDismissed()
    }
}
