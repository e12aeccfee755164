package config

/** The office viewer's screen size, page gap and mode while a document is open. */
object RtlState {
    @JvmField
    var pageGap = 0
    @JvmField
    var mode = 0
    @JvmField
    var active = false
    @JvmField
    var screenWidth = 0
    @JvmField
    var screenHeight = 0
}
