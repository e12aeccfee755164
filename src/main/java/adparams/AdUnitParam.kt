package adparams

/** Another name the language slot uses for a unit-id token. */
typealias AdUnitParam = app.text.BooleanLiteral
