package scan

import model.ConvertImageItem
import java.io.File

/** Keeps the images that can be read: a file that is there and not empty. */
class ScanFilter {
    fun accept(item: ConvertImageItem): Boolean {
        val file = File(item.path)
        return file.isFile && file.length() > 0
    }
}
