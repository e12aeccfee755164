package integrity

import android.content.Context
import app.integrity.SigningCertificate

/** One of the program's names for its signature check (app.integrity.SigningCertificate). */
object ResourceTextLoader : SigningCertificate() {
    fun loadText(context: Context): String = read(context)
}
