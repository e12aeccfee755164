/*
 * Picks the Random this provider creates from the Android SDK level, which is read once by
 * reflection: LegacyRandom below 34, and PlatformRandom at 34 and above or when the level is
 * unknown.
 */
package app.random

import app.legacy.LegacyRandom
import app.platform.PlatformRandom
import app.provider.BaseRandomProvider
import kotlin.random.Random

open class RandomSourceProvider : BaseRandomProvider() {

    // Known SDK levels below 34 use the legacy implementation
    final override fun createRandom(): Random {
        return if (SdkVersion.SDK_INT != null && SdkVersion.SDK_INT < 34) {
            LegacyRandom()
        } else {
            PlatformRandom()
        }
    }

    object SdkVersion {
        @JvmField
        val SDK_INT: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (t: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }

}
