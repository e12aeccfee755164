package remoteconfig

/** Remote config values (written minimally here; owner: found-a). Nothing is fetched here, so each key has its default. */
object RemoteConfig {
    @JvmStatic
    fun getString(key: String, defaultValue: String): String = defaultValue
}
