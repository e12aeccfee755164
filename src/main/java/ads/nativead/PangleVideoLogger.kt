package ads.nativead

import mediation.AdUnit

class PangleVideoLogger : AdUnit() {
    val tag: String = "PangleVideo"
    val id: String = ""

    override fun getLogTag(): String {
        val sb = StringBuilder()
        sb.append(tag)
        sb.append('@')
        // The "PangleVideo@" prefix and id are both passed to o_2.m, whose result is the tag.
        return androidx.fragment.app.o_2.m(id, sb)
    }
}
