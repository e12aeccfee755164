package vip

/** The paid/VIP store: no purchase is kept, so every paid check answers "not paid, ads on". */
object VipUtils {
    @JvmStatic
    fun saveLocal(key: String, value: String) {
    }
}
