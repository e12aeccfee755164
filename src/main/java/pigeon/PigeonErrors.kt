package pigeon

/** The Flutter bridge's channel error reply (the pigeon form: message, type, details), written from app.callbacks.CallbackAdapter. */
object PigeonErrors {
    @JvmStatic
    fun wrapError(t: Throwable): List<Any?> = listOf(t.toString(), t.javaClass.simpleName, null)
}
