package utils

/** Other name of the shared helper (one class: app.util2.AppUtils). */
typealias AppUtils = app.util2.AppUtils
