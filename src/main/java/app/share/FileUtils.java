/*
 * Static helpers for classifying documents by extension, checking readability, splitting paths,
 * building a shareable Uri and reading free internal storage. Each is*File check takes the text
 * after the last separator in the file name, lowercases it and compares it with one extension
 * constant or list. getFileUri prefers a FileProvider Uri and falls back to a plain file Uri.
 * getAvailableSpaceMb reports decimal megabytes and substitutes 100 whenever the figure cannot be
 * read or is not positive.
 */
package app.share;

import static app.crypto.StringDecoder.str;

import app.log.Logger2;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.util.Arrays;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class FileUtils {

    public static final String pdfExtension = str("", "");
    public static final String textExtension = str("", "");

    /**
     * Must match an authority the app declares for its FileProvider; otherwise getUriForFile
     * throws and getFileUri falls back to a file Uri.
     */
    public static final String fileProviderAuthority = str("", "");

    public static final List<String> presentationExtensions = Arrays.asList(new String[]{str("", ""), str("", ""), str("", ""), str("", ""), str("", "")});

    public static final List<String> wordExtensions = Arrays.asList(new String[]{str("", ""), str("", ""), str("", ""), str("", ""), str("", ""), str("", "")});

    public static final List<String> spreadsheetExtensions = Arrays.asList(new String[]{str("", ""), str("", ""), str("", ""), str("", ""), str("", ""), str("", "")});

    public static final int defaultFreeSpaceMb = 20;

    public static final List<String> allSupportedExtensions = Arrays.asList(new String[]{
            str("", ""), str("", ""), str("", ""), str("", ""), str("", ""),
            str("", ""), str("", ""), str("", ""), str("", ""), str("", ""),
            str("", ""), str("", ""), str("", ""), str("", ""), str("", ""),
            str("", ""), str("", ""), str("", ""), str("", "")
    });

    /**
     * With no separator in the name, lastIndexOf returns -1, so the whole name is compared.
     * Lowercasing makes the match case-insensitive only if the list entries are lowercase.
     */
    public static boolean isWordFile(final String path) {
        String fileName = new File(path).getName();
        String extension = fileName.substring(fileName.lastIndexOf(str("", "")) + 1);
        if (FileUtils.wordExtensions.contains(extension.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same extraction as isWordFile but compares against the single text extension.
     */
    public static boolean isTextFile(final String path) {
        String fileName = new File(path).getName();
        String extension = fileName.substring(fileName.lastIndexOf(str("", "")) + 1);
        if (TextUtils.equals(extension.toLowerCase(), FileUtils.textExtension)) {
            return true;
        }
        return false;
    }

    public static boolean isPresentationFile(final String path) {
        String fileName = new File(path).getName();
        String extension = fileName.substring(fileName.lastIndexOf(str("", "")) + 1);
        if (FileUtils.presentationExtensions.contains(extension.toLowerCase())) {
            return true;
        }
        return false;
    }

    public static boolean isPdfFile(final String path) {
        String fileName = new File(path).getName();
        String extension = fileName.substring(fileName.lastIndexOf(str("", "")) + 1);
        if (TextUtils.equals(extension.toLowerCase(), FileUtils.pdfExtension)) {
            return true;
        }
        return false;
    }

    public static boolean isSpreadsheetFile(final String path) {
        String fileName = new File(path).getName();
        String extension = fileName.substring(fileName.lastIndexOf(str("", "")) + 1);
        if (FileUtils.spreadsheetExtensions.contains(extension.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty paths return false without touching the file system. Directories and
     * unreadable files also return false.
     */
    public static boolean isReadableFile(final String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile() && file.canRead()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns null for a null path or one with no separator. A last separator at index 0 is kept,
     * because substring(0, 1) is used, so a root-level entry yields the separator rather than an
     * empty string. Otherwise the trailing separator is dropped.
     */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(str("", ""));
        if (index < 0) return null;

        return path.substring(0, index == 0 ? index + 1 : index);
    }

    /**
     * Searches the whole path, not just the name. A separator in a directory name therefore
     * returns the tail from there on, and a path with no separator comes back unchanged, with null
     * returned as null.
     */
    public static String getExtension(String path) {
        if (path != null && path.contains(str("", ""))) {
            return path.substring(path.lastIndexOf(str("", "")) + 1);
        }
        return path;
    }


    /**
     * @param context {@link Context}
     * @param file    {@link File}
     * @return {@link Uri}
     */
    public static Uri getFileUri(Context context, File file) {
        // A FileProvider failure, such as an unconfigured authority or path, is printed and the
        // file Uri is used instead. The result can still be null if both attempts throw.
        Uri path = null;
        try {
            path = FileProvider.getUriForFile(context, FileUtils.fileProviderAuthority, file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (path == null) {
                path = Uri.fromFile(file);
            }
            if (path == null) {
                path = Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Builds a new array of 21 candidate paths on every call.
     */
    public static String[] getStoragePaths() {
        return new String[]{
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", ""), str("", ""),
                str("", "")
        };
    }

    public static float getAvailableSpaceMb() {
        // 100 is the value reported whenever the real figure is unavailable.
        float freeSpaceMb = (float) 100;
        try {
            File dataFolder = Environment.getDataDirectory();
            str("", "");
            Objects.toString(dataFolder);
            Logger2.log();

            StatFs stat = new StatFs(dataFolder.getPath());
            // Block size times available blocks gives the bytes usable by the app, and dividing by
            // 1000 twice gives megabytes. For example, 4096 × 250000 = 1,024,000,000 bytes, which
            // becomes 1024.0.
            long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            freeSpaceMb = bytesAvailable / 1000f / 1000f;
            str("", "");
            str("", "");
            Logger2.log();

            // A negative result is replaced by getFreeBytes, which counts all free blocks,
            // including reserved ones, rather than only those available to the app.
            if (freeSpaceMb < 0) {
                freeSpaceMb = (stat.getFreeBytes()) / 1000f / 1000f;
                str("", "");
                str("", "");
                Logger2.log();
            }
        } catch (Exception e) {
            str("", "");
            e.toString();
            Logger2.log();
            e.printStackTrace();
            return 100f;
        } catch (Error e) {
            str("", "");
            e.toString();
            Logger2.log();
            e.printStackTrace();
            return 100f;
        }

        // A zero or negative value also becomes 100, so callers never receive a non-positive
        // figure.
        return freeSpaceMb > 0 ? freeSpaceMb : 100f;
    }
}
