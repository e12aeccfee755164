package com.lorretec.wpslib.viewer.data

/** How the office viewer lays out pages: one long vertical strip, or one page at a time. */
enum class ViewType(val value: Int) {
    CONTINUOUS(0),
    PAGE_BY_PAGE(1)
}
