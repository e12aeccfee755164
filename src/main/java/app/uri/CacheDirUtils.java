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

    /** Copies the uri's content to dir/name; null when it cannot be read or written. */
    public static File copyToDir(Context context, android.net.Uri uri, String name, File dir) {
        File out = new File(dir, name);
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream os = new java.io.FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
