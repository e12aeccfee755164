/*
 * Queries external images newest first and drops rows that have no path or fail ScanFilter. The
 * rest are grouped by album name in a TreeMap. Albums therefore come out sorted by name, while
 * each album keeps newest-first order.
 */
package scanner

import android.content.Context
import android.provider.MediaStore
import model.ConvertImageItem
import scan.ScanFilter
import java.util.TreeMap

/** Reads the device's images from MediaStore and groups them by album (bucket). */
object ImageScanner {
    interface ConvertListener {
        fun onGroupsLoaded(groups: TreeMap<String, List<ConvertImageItem>>?)
        fun onReset()
        fun onProgress(progress: Int)
    }

    @JvmStatic
    fun scan(context: Context, filter: ScanFilter): TreeMap<String, List<ConvertImageItem>> {
        val groups = TreeMap<String, MutableList<ConvertImageItem>>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // A null cursor yields an empty map rather than null.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        ) ?: return TreeMap()
        // use closes the cursor even if reading throws.
        cursor.use {
            while (it.moveToNext()) {
                // Column indices follow the projection order: 0 id, 1 path, 2 name, 3 size, 4
                // modified date, 5 album.
                val path = it.getString(1) ?: continue
                val item = ConvertImageItem(
                    it.getLong(0), path, it.getString(2), it.getLong(3), it.getLong(4), it.getString(5) ?: ""
                )
                if (!filter.accept(item)) continue
                groups.getOrPut(item.bucket) { ArrayList() }.add(item)
            }
        }
        // Copied into a map typed with read-only lists for the listener; the lists themselves are
        // the same objects.
        return TreeMap<String, List<ConvertImageItem>>(groups)
    }
}
