/*
 * Decides once, from java.vm.version, whether the VM loads secondary dex files itself; install
 * only throws.
 */
package multidex;

import android.content.Context;

import java.io.File;

/** Secondary-dex installer for VMs without multidex; a VM of version 2.1 or later loads them itself. */
public final class DexInstaller {
    public static final boolean vmSupportsMultidex = isVmMultidexCapable(System.getProperty("java.vm.version"));

    static boolean isVmMultidexCapable(String version) {
        if (version == null) {
            return false;
        }
        String[] parts = version.split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            // Only the minor's leading digits count. For example, "2.1-beta" reads as 2 and 1, so
            // it is capable; with no dot, minor is 0.
            int minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D.*", "")) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            // A non-numeric major, or a minor with no leading digits, counts as not capable.
            return false;
        }
    }

    public static void install(Context context, File sourceApk, File dataDir) {
        throw new UnsupportedOperationException("secondary dex files are not extracted on this VM");
    }
}
