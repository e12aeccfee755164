package orderfilter

import org.json.JSONArray

/** Keeps the server-order entries of one ad source (the debug screen's chosen source) for the process banner. */
object OrderMatcher {
    @JvmStatic
    fun addMatching(order: String?, origin: String, matched: JSONArray) {
        if (order.isNullOrEmpty()) return
        try {
            val entries = JSONArray(order)
            for (i in 0 until entries.length()) {
                if (entries.optString(i) == origin) matched.put(entries.get(i))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
