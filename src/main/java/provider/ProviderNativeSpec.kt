package provider

/** Another name the home banner uses for a native unit bound to an app id. */
typealias ProviderNativeSpec = appid.AppIdSpec
