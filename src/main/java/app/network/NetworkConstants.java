/*
 * Holds the default network type, zero, assigned when the class initializes.
 */
package app.network;

import app.crypto.StringDecoder;

public final class NetworkConstants {
    public static final int DEFAULT_NETWORK_TYPE;

    static {
        DEFAULT_NETWORK_TYPE = 0;
        StringDecoder.decode("", "");
    }
}
