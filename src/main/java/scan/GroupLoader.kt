/*
 * Shared loader state: a static instance and listener, plus scanThread, which GroupScanThread
 * clears once its scan finishes.
 */
package scan

import scanner.ImageScanner

class GroupLoader {
    var scanThread: GroupScanThread? = null

    companion object {
        @JvmStatic
        var instance: GroupLoader? = null

        @JvmStatic
        var listener: ImageScanner.ConvertListener? = null
    }
}
