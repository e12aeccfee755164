package integrity

import android.content.Context
import app.integrity.SigningCertificate
import kotlin.random.Random

/** One of the program's names for its signature check: reads the real signing certificate; failure ends the process. */
object SignatureVerifier2 {
    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    fun getSignature(context: Context): String = SigningCertificate.read(context)

    @JvmStatic
    fun fail() = SigningCertificate.fail()
}
