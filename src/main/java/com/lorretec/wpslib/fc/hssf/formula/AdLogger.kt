package com.lorretec.wpslib.fc.hssf.formula

/** The program's merged log helper under the name the images-to-PDF full-screen slot uses (as b_2.i). */
object AdLogger {
    @JvmStatic
    fun i(first: String, second: String, tag: String) = b_2.i(first, second, tag)
}
