package app.security

import android.content.Context
import app.integrity.SigningCertificate

/** One of the program's names for its signature check (app.integrity.SigningCertificate). */
object SecurityCheck : SigningCertificate() {
    fun readSignature(context: Context): String = read(context)
}
