package signature

import android.content.Context
import app.integrity.SigningCertificate

/** One of the program's names for its signature check (app.integrity.SigningCertificate). */
object SignatureVerifier : SigningCertificate() {
    fun getSignature(context: Context): String = read(context)
}
