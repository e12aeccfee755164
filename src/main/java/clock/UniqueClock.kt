package clock

/** The last time handed out, so times the viewer takes strictly increase. */
object UniqueClock {
    @JvmField
    var lastTime = 0L
}
