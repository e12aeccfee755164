package nativekind

/** Ad source types of the app-keyed native entries. */
enum class NativeAdKind { adList, nativeCard }
