package signature;

import android.content.Context;

import java.util.Random;

/** The share and guide screens' integrity check: the package's real signing certificate; failure ends the process. */
public final class SignatureVerifier {
    public static final Random random = SignatureChecker.random;

    public static String getSignature(Context context) {
        return SignatureChecker.getSignature(context);
    }

    public static void fail() {
        SignatureChecker.fail();
    }
}
