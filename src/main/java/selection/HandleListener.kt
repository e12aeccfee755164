package selection

/** A selected cell range: the cells of its start and end handles. */
class HandleListener(
    @JvmField var startRow: Int,
    @JvmField var startColumn: Int,
    @JvmField var endRow: Int,
    @JvmField var endColumn: Int,
)
