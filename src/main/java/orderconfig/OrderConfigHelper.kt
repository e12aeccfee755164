package orderconfig

/** Another name the open-ad screen uses for the order-config parser (app.util2.AppUtils.parseOrderConfig). */
typealias OrderConfigHelper = app.util2.AppUtils
