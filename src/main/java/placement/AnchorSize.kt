package placement

/** Page size and its margins that app.share.AppUtils.applyAnchorLayout places against. */
class AnchorSize {
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var left = 0
    @JvmField var top = 0
    @JvmField var right = 0
    @JvmField var bottom = 0
    @JvmField var centerX = 0
    @JvmField var centerY = 0
}
