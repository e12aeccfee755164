package pairedrequest

/** The account-bound unit pair under the name the images-to-PDF full-screen slot uses. */
typealias PairedAdRequest = app.layout.measure.ListenerCleanup
