package files;

import java.io.File;

/** File helper, written from its callers (app.shim.KindCleanupRunnable deletes the app's Temp folder with it; PdfScanTask reads extensions). */
public final class FileTextReader {

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The text after the name's last dot, or "" when it has none. */
    public static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
