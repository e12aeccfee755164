package oe

import android.content.Context
import app.integrity.SigningCertificate

/** One of the program's names for its signature check (app.integrity.SigningCertificate). */
object ConfigVerifier : SigningCertificate() {
    fun digest(context: Context): String = read(context)
}
