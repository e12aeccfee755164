package upgrade

/** The update check's answer: a version value whose bits switch the dialog plans. */
class SwitchSet(@JvmField val value: Int) {
    fun isEnabled(index: Int): Boolean = (value shr index) and 1 == 1
}
