package app.integrity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import kotlin.random.Random

/**
 * What the program's integrity checkers share: the app's real signing certificate, read through
 * PackageManager as hex text, and the failure path, which ends the process. No expected value is kept here.
 * Each checker name the program imports is an object of this class under the member names its callers use.
 */
open class SigningCertificate {
    @JvmField
    val random: Random = Random.Default

    fun read(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        return info.signingInfo!!.apkContentsSigners[0].toCharsString()
    }

    fun fail() {
        Process.killProcess(Process.myPid())
    }
}
