package app.callbacks

/** A viewer layout's deferred step by kind; the layout keeps one (kind 5) that nothing runs. */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {}
}
