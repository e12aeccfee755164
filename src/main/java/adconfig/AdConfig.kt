package adconfig

/** The ad config store under the other name the shrunk code uses. */
typealias AdConfig = app.adconfig.AdConfig2
