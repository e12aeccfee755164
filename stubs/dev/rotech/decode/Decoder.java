package dev.rotech.decode;

/**
 * Stand-in for the native string-decoder library (dev.rotech.decode), which no registry serves.
 * It decodes nothing; the library counts as loaded and ready.
 */
public final class Decoder {
    public static boolean isLoaded = true;
    public static boolean ready = true;

    private Decoder() {}
}
