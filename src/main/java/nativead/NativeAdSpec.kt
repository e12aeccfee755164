package nativead

/** The app-id-bound unit pair under the name the exit-preview slot uses. */
typealias NativeAdSpec = appid.AppIdConfig
