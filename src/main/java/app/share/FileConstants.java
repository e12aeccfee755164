/*
 * Holds the default type value, fixed at 0. The static initializer also calls str twice and
 * discards both results.
 */
package app.share;

import static app.crypto.StringDecoder.str;

public final class FileConstants {

    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
        str("", "");
        str("", "");
    }
}
