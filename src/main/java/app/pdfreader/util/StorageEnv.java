/*
 * Reads storage locations from environment variables once at class load; a field is null when its
 * variable is unset.
 */
package app.pdfreader.util;

public final class StorageEnv {

    public static final String emulatedStorage;
    public static final String secondaryStorage;

    static {
        System.getenv("EXTERNAL_STORAGE");
        secondaryStorage = System.getenv("SECONDARY_STORAGE");
        emulatedStorage = System.getenv("EMULATED_STORAGE_TARGET");
    }
}
