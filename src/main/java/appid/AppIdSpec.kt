package appid

/** A native unit bound to an app id: the unit id (text) and the app id. */
open class AppIdSpec(@JvmField val appId: String, @JvmField val text: String?)

/** The same pair as the ad-list builder names it. */
open class AppIdConfig(@JvmField val appIdKey: String, @JvmField val appIdValue: String?)
