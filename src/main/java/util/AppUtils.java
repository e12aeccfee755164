package util;

<<<<<<< HEAD
/** Minimal: only the members the office viewer and the images-to-PDF repository call (owner: found-b). */
=======
import java.io.File;

/** Minimal: only the member the office viewer calls (owner: found-b). */
>>>>>>> found-a
public class AppUtils {
    /** The device check for the popup animation work-around; no maker name is known here, so no device matches. */
    public static boolean isVivoDevice() {
        return false;
    }

<<<<<<< HEAD
<<<<<<< HEAD
=======
    /** The crash-log folder, as app.share.AppUtils.getCrashDir makes it (external files dir /crash). */
    public static String getCrashDir(android.content.Context context) {
        File dir = new File(context.getExternalFilesDir(null), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** A one-element list (the images-to-PDF repository's default album group). */
>>>>>>> found-a
=======
    /** Images-to-PDF repository's one-element list. */
>>>>>>> home
    public static <T> java.util.List<T> singletonListOf(T element) {
        return java.util.Collections.singletonList(element);
    }
}
