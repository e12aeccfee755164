package adcategory

/** Ad source types of the slot's own native layouts. */
enum class AdCategory { nativeCard, simpleNative }
