package jobs

/** The main screen's delayed job (MainHandler messages 30950 start it, 30951 cancel it). */
class ScheduledJob {
    var running = false

    fun start() {
        running = true
    }

    fun cancel() {
        running = false
    }

    companion object {
        val instance: ScheduledJob by lazy { ScheduledJob() }
    }
}
