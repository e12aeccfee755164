package guard

import android.content.Context
import app.integrity.SigningCertificate

/** One of the program's names for its signature check (app.integrity.SigningCertificate). */
object Integrity : SigningCertificate() {
    fun getFingerprint(context: Context): String = read(context)
}
