package app.platform

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/** RandomSourceProvider's source from SDK 34: the platform's ThreadLocalRandom (written from RandomSourceProvider). */
class PlatformRandom : Random() {
    // The upper bitCount bits of one int; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
