/*
 * Mutable holder whose horizontal and vertical anchor values start at 0. getBounds returns the one
 * Bounds made with the object, so callers edit it in place.
 */
package shape

/** Anchor settings app.share.AppUtils.applyAnchorLayout reads: units, anchors, bases, percents and the bounds. */
class FileInfoUpdateTask {
    @JvmField var hUnit = 0
    @JvmField var hAnchor = 0
    @JvmField var hBase = 0
    @JvmField var hPercent = 0
    @JvmField var vUnit = 0
    @JvmField var vAnchor = 0
    @JvmField var vBase = 0
    @JvmField var vPercent = 0
    private val bounds = Bounds()

    fun getBounds(): Bounds = bounds

    class Bounds {
        @JvmField var x = 0
        @JvmField var y = 0
        @JvmField var width = 0
        @JvmField var height = 0
    }
}
