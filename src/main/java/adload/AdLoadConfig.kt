package adload

/** What BackAppOpenAd keeps while the welcome open-ad screen waits (a WelcomeAdCallback). */
typealias AdLoadConfig = functions.Callback1
