package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import java.util.Random;

/**
 * Reads the installed package's real signing certificate for the welcome screen's integrity check; a failed
 * check ends the process. No expected value lives here.
 */
public final class SignatureChecker {
    public static final Random random = new Random();

    /** The first signing certificate as hex characters, or null when the package has none. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void fail() {
        Process.killProcess(Process.myPid());
    }
}
