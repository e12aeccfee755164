package order

/** Another name the open-ad screen uses for the ad-list build state. */
typealias OrderBuilder = adstate.AdBuildState
