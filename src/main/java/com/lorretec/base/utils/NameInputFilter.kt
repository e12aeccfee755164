/*
 * Name-field filter where returning "" drops an edit and null accepts it. It drops edits at
 * position 0 that begin with '.', '-' or a space, and blank text typed into an empty field.
 */
package com.lorretec.base.utils

import android.text.InputFilter
import android.text.Spanned

class NameInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        if (source.isEmpty()) return null

        // Only the first inserted character is checked, and insertions before existing text count
        // too.
        val inputChar = source[start]
        if (dstart == 0 && inputChar in forbiddenLeadingChars) return ""

        return if (dest.isEmpty() && source.isBlank()) "" else null
    }

    companion object {
        val forbiddenLeadingChars = listOf('.', '-', ' ')
    }
}
