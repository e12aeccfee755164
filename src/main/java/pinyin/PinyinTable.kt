package pinyin

/**
 * First block (7000 characters) of the pinyin code table app.share.AppUtils reads. The table's data is not in
 * this tree: every character reads code 0 (no pinyin), as the other blocks.
 */
object PinyinTable {
    @JvmField
    val flags = ByteArray(875)

    @JvmField
    val codes = ByteArray(7000)
}
