package adoptions

import app.text.FloatValue

/** Native ad options the ad-list helpers read: layout id and media width. */
class AdOptions {
    @JvmField var layoutId = 0
    @JvmField var mediaSize: FloatValue? = null
}
