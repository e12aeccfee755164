package com.lorretec.wpslib.fc.hssf.formula

/** The program's merged log helper under the name the exit-preview slot uses: logs under the slot's tag (as b_2.i). */
object AdRequestLog {
    @JvmStatic
    fun i(first: String, second: String, tag: String) = b_2.i(first, second, tag)
}
