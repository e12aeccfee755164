package app.uri;

import android.content.Context;

import java.io.File;

/** The cache folder that shared files and texts are copied to before they are opened. */
public final class CacheDirUtils {
    public static File getDir(Context context) {
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
