package adrequest

/** Another name the shrunk code uses for the ad list entry. */
typealias AdSpec = adspec.AdSpec
