package layout

/** Anchor info holding a position. */
class PositionInfo : LayoutTarget.Info() {
    @JvmField var top = 0
    @JvmField var height = 0
}
