package configutil

/** Another name the home banner uses for the remote-config switches (app.util2.AppUtils). */
typealias ConfigUtils = app.util2.AppUtils
