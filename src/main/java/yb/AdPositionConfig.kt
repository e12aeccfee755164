package yb

/** Another name the shrunk code uses for the ad position. */
typealias AdPositionConfig = adposition.AdPositionConfig
