package provider

/** Another name the home banner uses for its banner-size mediation unit. */
typealias ProviderBannerSpec = appid.AdSizeConfig
