package com.lorretec.thumbnail

import java.io.File

/** The thumbnail root folder once found, so it is looked up once. */
object ThumbnailDirCache {
    val dirs = HashMap<String, File>()
}
