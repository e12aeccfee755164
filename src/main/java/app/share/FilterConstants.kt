/*
 * Holds a mutable enabled flag, initially false; companion initialization makes four decoder calls
 * and discards their results.
 */
package app.share

import app.crypto.StringDecoder

class FilterConstants {
    companion object {
        @JvmField
        var enabled = false

        init {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
    }
}
