package keyed

/** The app-id-bound unit pair under the other name the splash slots use. */
typealias KeyedAdSource = appid.AppIdConfig
