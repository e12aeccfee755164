package layout

/** Object whose position app.share.AppUtils.applyAnchorLayout writes, and the anchor it hangs on. */
class LayoutTarget {
    @JvmField var x = 0
    @JvmField var y = 0
    @JvmField var anchor: Anchor? = null

    interface Anchor {
        fun getInfo(): Info?
    }

    open class Info {
        open fun getDetail(): Any? = null
    }
}
