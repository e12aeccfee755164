// Another name the open-ad code uses for the mediation library's full-screen loader (stand-in adloader.AdLoader).
package appopen

typealias AdHolder = adloader.AdLoader
