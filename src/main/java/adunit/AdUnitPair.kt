package adunit

/** Another name the shrunk code uses for a slot's mediation unit (app key, unit id). */
typealias AdUnitPair = appid.AdSizeConfig
