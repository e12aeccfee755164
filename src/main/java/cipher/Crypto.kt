package cipher

/** Decoder-role accessor (written minimally here; owner: found-a): decodes nothing, hands back its first argument. */
object Crypto {
    @JvmStatic
    fun decrypt(text: String, key: String): String = text
}
