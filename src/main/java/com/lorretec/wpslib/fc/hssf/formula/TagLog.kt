package com.lorretec.wpslib.fc.hssf.formula

/** The program's merged log helper under another shrunk name: logs a slot's message under its tag (as b_2.i). */
object TagLog {
    @JvmStatic
    fun log(first: String, second: String, tag: String) = b_2.i(first, second, tag)
}
