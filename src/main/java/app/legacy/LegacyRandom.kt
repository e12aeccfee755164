package app.legacy

import kotlin.random.Random

/**
 * RandomSourceProvider's source below SDK 34: a java.util.Random kept per thread (written from
 * RandomSourceProvider).
 */
class LegacyRandom : Random() {
    private val local = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    // The upper bitCount bits of one int; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int =
        local.get().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
