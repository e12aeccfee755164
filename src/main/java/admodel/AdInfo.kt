package admodel

/** Another name the shrunk code uses for the loaded-ad info. */
typealias AdInfo = adinfo.AdInfo
