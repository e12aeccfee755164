/*
 * Copies content into app storage, looks up app folders, and makes cover thumbnails for documents.
 * copyUriToFile streams a content URI into a directory through copyStream. getExternalDir memoizes
 * app-specific external folders in a shared map that getOrCreateDir and getThumbnailCachePath both
 * read. generateThumbnail opens a document with ThumbnailRenderer. For a password-protected file
 * it deletes any stale cache file; otherwise it renders the first page and hands it to
 * saveThumbnail, which writes a PNG at the MD5-named path from getThumbnailCachePath.
 * copyUriToFile and saveThumbnail print errors and return instead of throwing.
 */
package app.pdfreader.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import app.crash.CrashReporter;
import app.filebrowser.BaseActivity;
import pdfreader.pdfviewer.free.officetool.R;

public final class FileUtils {
    /**
     * Keyed by the directory type passed to getExternalDir, with the string nullKey standing for
     * the app's root external files folder; entries are only ever added.
     */
    public static final HashMap<String, File> directoryCache = new HashMap<>();

    /**
     * Copies until read returns zero or less. An IOException stops the copy and is printed, then
     * passed on, so the caller learns of a partial copy.
     */
    public static void copyStream(Context context, InputStream inputStream, FileOutputStream outputStream) throws IOException {
        if (context == null) {
            return;
        }
        // The buffer is 8 KB, halved to 4 KB when the system reports a low-RAM device.
        byte[] buffer = new byte[8192];
        if (((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice()) {
            buffer = new byte[4096];
        }
        while (true) {
            try {
                int read = inputStream.read(buffer);
                // Neither stream is closed here; copyUriToFile closes both in its finally block.
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    public static File copyUriToFile(Context context, Uri uri, String fileName, File destinationDir) {
        File destinationFile;
        FileOutputStream fileOutputStream = null;
        if (context == null) {
            return null;
        }
        File file = new File(destinationDir, fileName);
        if (file.exists()) {
            // Name already taken: copy into a fresh timestamped subdirectory
            destinationFile = new File(destinationDir, "" + System.currentTimeMillis());
            if (!destinationFile.exists()) {
                // The timestamp folder makes a clash unlikely; the file inside it is created by
                // the FileOutputStream below, not here.
                destinationFile.mkdirs();
            }
            destinationFile = new File(destinationFile, fileName);
        } else {
            try {
                // Reserves the name before copying; if that fails, for example because
                // destinationDir does not exist, null is returned and nothing is copied.
                file.createNewFile();
                destinationFile = file;
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        }
        InputStream inputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destinationFile);
            inputStream = context.getContentResolver().openInputStream(uri);
            // A null stream from the resolver is not treated as an error: the empty destination
            // file is still returned.
            if (inputStream != null) {
                copyStream(context, inputStream, fileOutputStream);
            }
            fileOutputStream.flush();
            return destinationFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    public static File getExternalDir(Context context, String directory) {
        String key;
        if (directory == null) {
            key = "nullKey";
        } else {
            key = directory;
        }
        // Only a non-null directory is cached, so unavailable external storage is tried again on
        // the next call; with a null context, only an already cached value can come back.
        if (directoryCache.get(key) == null && context != null) {
            File dir = context.getExternalFilesDir(directory);
            if (dir != null) {
                directoryCache.put(key, dir);
            }
        }
        return directoryCache.get(key);
    }

    public static String getOrCreateDir(Context context, String dir) {
        File externalDir = getExternalDir(context, null);
        File file = externalDir != null ? new File(externalDir, dir) : null;
        // Falls back to internal files when external storage is unavailable; on this path the
        // context must be non-null, unlike in getExternalDir.
        if (file == null) {
            file = new File(context.getFilesDir(), dir);
        }
        if (!file.exists()) {
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        return file.getAbsolutePath();
    }

    public static String getThumbnailCachePath(Context context, String key) {
        Context appContext = context.getApplicationContext();
        StringBuilder sb = new StringBuilder();
        // Thumbnails go in the app's external Pictures folder, or in internal files when that
        // folder is unavailable.
        File externalDir = getExternalDir(appContext, Environment.DIRECTORY_PICTURES);
        if (externalDir == null) {
            externalDir = appContext.getFilesDir();
        }
        if (externalDir != null && !externalDir.exists()) {
            externalDir.mkdir();
        }
        sb.append(externalDir.getAbsolutePath()).append(File.separator);
        // File name is the MD5 hex of the key, or its hash code if MD5 is unavailable
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder sb2 = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 maps the signed byte to 0 to 255, and single digits get a
                // leading zero so each byte yields two hex characters; for example, byte -1 gives
                // ff and byte 10 gives 0a.
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    sb2.append('0');
                }
                sb2.append(hexString);
            }
            key = sb2.toString();
        } catch (NoSuchAlgorithmException unused) {
            key = String.valueOf(key.hashCode());
        }
        // With MD5 available, the file name is the 32 hex characters of the digest followed by
        // .cac.
        return sb.append(key).append(".cac").toString();
    }

    public static void saveThumbnail(android.app.Activity activity, String displayPath, Bitmap bitmap) {
        if (bitmap != null) {
            Context applicationContext = activity.getApplicationContext();
            try {
                File cacheFile = new File(getThumbnailCachePath(applicationContext, displayPath));
                if (cacheFile.exists()) {
                    cacheFile.deleteOnExit();
                    cacheFile.createNewFile();
                }
                // The stream is closed by try-with-resources before the bitmap is recycled;
                // Android ignores the quality value 90 for the lossless PNG format.
                try (FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                    outputStream.flush();
                }
                // Recycled only after a successful write, so the caller must not use the bitmap
                // after this call.
                bitmap.recycle();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void generateThumbnail(android.app.Activity activity, String displayPath) {
        ThumbnailRenderer thumbnailRenderer = null;
        if (TextUtils.isEmpty(displayPath)) {
            return;
        }
        try {
            thumbnailRenderer = new ThumbnailRenderer(activity.getApplicationContext(), displayPath);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.logException(activity, "saveOneThumbPic", e);
            e.getMessage();
            TextUtils.isEmpty("FileUtils");
        }
        if (thumbnailRenderer == null) {
            TextUtils.isEmpty("FileUtils");
            return;
        }
        thumbnailRenderer.countPages();
        // A password-protected document cannot be drawn, so any old cached thumbnail for it is
        // removed instead.
        if (thumbnailRenderer.needsPassword()) {
            File cacheFile = new File(getThumbnailCachePath(activity, displayPath));
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        } else {
            Resources resources = activity.getResources();
            // The target box comes from two dimension resources; renderThumbnail scales the page
            // so that it covers this box.
            int width = resources.getDimensionPixelSize(R.dimen.dp_144);
            int height = resources.getDimensionPixelSize(R.dimen.dp_170);
            try {
                saveThumbnail(activity, displayPath, thumbnailRenderer.renderThumbnail(width, height));
            } catch (RuntimeException unused) {
                TextUtils.isEmpty("FileUtils");
            }
        }
        try {
            // Releases the renderer after both the password branch and the render branch.
            thumbnailRenderer.onDestroy();
        } catch (Exception e2) {
            e2.getMessage();
            TextUtils.isEmpty("FileUtils");
        }
    }
}
