package layout

/** Anchor detail holding a direction (odd = mirrored side). */
class DirectionInfo {
    @JvmField var direction = 0
}
