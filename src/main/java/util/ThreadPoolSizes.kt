package util

import android.content.Context

/** Core and maximum thread counts for the image preparation pool, from the processor count. */
class ThreadPoolSizes {
    fun getPoolSizes(context: Context): Pair<Int, Int> {
        val cpus = Runtime.getRuntime().availableProcessors()
        return Pair(cpus, cpus * 2)
    }

    companion object {
        private val instance = ThreadPoolSizes()

        @JvmStatic
        fun getInstance(): ThreadPoolSizes = instance
    }
}
