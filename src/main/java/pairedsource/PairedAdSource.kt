package pairedsource

/** The app-id-bound unit pair under the name the images-to-PDF full-screen slot uses. */
typealias PairedAdSource = appid.AppIdConfig
