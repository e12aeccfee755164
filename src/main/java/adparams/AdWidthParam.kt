package adparams

/** Another name the language slot uses for the ad width value. */
typealias AdWidthParam = app.text.FloatValue
