package config

/** The office viewer's accent, selection and background colours. */
object ThemeColors {
    @JvmField
    var accentColor = 0
    @JvmField
    var selectedColor = 0
    @JvmField
    var backgroundColor = 0
}
