package files;

import java.io.File;

/** File helper, written from its caller (app.shim.KindCleanupRunnable deletes the app's Temp folder with it). */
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
}
