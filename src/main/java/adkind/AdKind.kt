package adkind

/** Ad source types of ad-list entries. */
enum class AdKind { adList, nativeCard }
