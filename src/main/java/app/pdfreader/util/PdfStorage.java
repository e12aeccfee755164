/*
 * Exports a finished PDF into the public Documents folder under a pdfreader subfolder, then
 * deletes the source after a successful copy. exportFile picks its path by API level. Up to API 29
 * it copies with plain file streams; above that it inserts a MediaStore entry and writes through
 * the resolver's output stream. Each path reports the resulting absolute path through
 * ExportCallback on success, or passes the exception on failure. A non-empty path is then handed
 * to the media scanner. The singleton instance creates the base folder and answers existence
 * checks under it.
 */
package app.pdfreader.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import app.pdfreader.listener.ExportCallback;

public final class PdfStorage {
    public static PdfStorage instance;
    /**
     * The standard Documents folder name, used both in the legacy absolute path and as the start
     * of MediaStore's RELATIVE_PATH.
     */
    public static final String documentsDir = Environment.DIRECTORY_DOCUMENTS;

    public static String getBaseDir() {
        // Ends with a separator, so callers append a name directly after the public Documents path
        // plus /pdfreader/.
        return Environment.getExternalStoragePublicDirectory(documentsDir).toString() + File.separator + "pdfreader" + File.separator;
    }

    public PdfStorage() {
        File dir = new File(getBaseDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Synchronized, so concurrent first calls create one instance and make the base folder once.
     */
    public static synchronized PdfStorage getInstance() {
        if (instance == null) {
            instance = new PdfStorage();
        }
        return instance;
    }

    public boolean fileExists(String subDir, String displayPath) {
        // With no displayPath, subDir is looked up directly under the base folder; otherwise it is
        // looked up inside a folder named by displayPath, for example base folder, then Report,
        // then subDir.
        if (TextUtils.isEmpty(displayPath)) {
            return new File(getBaseDir() + subDir).exists();
        }
        return new File(getBaseDir() + displayPath + File.separator + subDir).exists();
    }

    public static void exportFile(Context context, File file, String sel, ExportCallback listener) {
        Uri uri;
        String pathName = null;
        FileInputStream inputStream = null;
        ArrayList<String> paths = new ArrayList<>();
        Context app = context.getApplicationContext();
        String path = "pdfreader";
        // A non-empty sel adds one more folder level; for example, sel Scans gives
        // pdfreader/Scans.
        if (!TextUtils.isEmpty(sel)) {
            path = path + File.separator + sel;
        }
        String name = file.getName();
        OutputStream outputStream = null;
        // A missing source file skips both branches: no callback fires and nothing is scanned.
        if (file.exists()) {
            // On API 29 and below the copy goes straight to an absolute path with file streams.
            if (Build.VERSION.SDK_INT <= 29) {
                FileOutputStream fOut = null;
                FileInputStream inputStream2 = null;
                try {
                    File dir = new File(Environment.getExternalStoragePublicDirectory(documentsDir).toString() + File.separator + path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // name was taken from the source file, so both arms build the folder, a
                    // separator and the source's own name.
                    File out2 = new File(dir.toString() + (name.isEmpty() ? File.separator + file.getName() : File.separator + name));
                    fOut = new FileOutputStream(out2);
                    // pathName is set before copying so the IOException handler can delete a
                    // partly written file.
                    pathName = out2.getAbsolutePath();
                    inputStream2 = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int count = inputStream2.read(buffer);
                        if (count <= 0) break;
                        fOut.write(buffer, 0, count);
                    }
                    // The source is deleted only after the whole copy, which makes the export a
                    // move; onSuccess follows.
                    if (file.exists()) {
                        file.delete();
                    }
                    listener.onSuccess(pathName);
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                    // Only an exception whose class is exactly IOException, not a subclass such as
                    // FileNotFoundException, removes the partial output first; any other exception
                    // is reported unchanged.
                    if (e2.getClass() == IOException.class) {
                        try {
                            File outFile = new File(pathName);
                            if (outFile.exists()) {
                                outFile.delete();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onFailure(e2);
                    } else {
                        listener.onFailure(e2);
                    }
                    pathName = null;
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    listener.onFailure(new Exception(error.getMessage()));
                    pathName = null;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    listener.onFailure(new Exception(throwable.getMessage()));
                    pathName = null;
                } finally {
                    // Both streams are closed whether the copy succeeded or failed.
                    try {
                        if (inputStream2 != null) {
                            inputStream2.close();
                        }
                        if (fOut != null) {
                            fOut.close();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Android 11+ writes into the public Documents folder through MediaStore
                ContentResolver resolver = app.getContentResolver();
                ContentValues values = new ContentValues();
                // These three values place the entry at Documents/pdfreader/sel/name in shared
                // storage, with the sel level left out when sel is empty.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, documentsDir + File.separator + path);
                try {
                    if (TextUtils.equals("application/pdf", "application/pdf")) {
                        uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
                    } else {
                        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (uri != null) {
                        // A null uri leaves outputStream null, which leads to the failure callback
                        // below.
                        outputStream = resolver.openOutputStream(uri);
                        // pathName is composed from the relative path and the display name read
                        // back from the inserted entry, which the store may have renamed.
                        Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                        if (cursor != null) {
                            // An empty cursor or an empty stored name keeps the source file's
                            // name.
                            String storedName = cursor.moveToFirst() ? cursor.getString(0) : null;
                            if (!TextUtils.isEmpty(storedName)) {
                                name = storedName;
                            }
                            cursor.close();
                        }
                        if (name.isEmpty()) {
                            pathName = Environment.getExternalStoragePublicDirectory(documentsDir).toString() + File.separator + path + File.separator + file.getName();
                        } else {
                            pathName = Environment.getExternalStoragePublicDirectory(documentsDir).toString() + File.separator + path + File.separator + name;
                        }
                    }
                    if (outputStream != null) {
                        inputStream = new FileInputStream(file);
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int count = inputStream.read(buffer);
                            if (count <= 0) break;
                            outputStream.write(buffer, 0, count);
                        }
                        // As in the legacy branch, the source is deleted only after a full copy.
                        if (file.exists()) {
                            file.delete();
                        }
                        listener.onSuccess(pathName);
                    } else {
                        pathName = null;
                        listener.onFailure(new Exception("Could not open output for export"));
                    }
                }
                catch (Exception e4) {
                    e4.printStackTrace();
                    // Same exact-class rule as the legacy branch: a plain IOException first tries
                    // to delete the file at the composed absolute path, then reports.
                    if (e4.getClass() == IOException.class) {
                        try {
                            File outFile = new File(pathName);
                            if (outFile.exists()) {
                                outFile.delete();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onFailure(e4);
                    } else {
                        listener.onFailure(e4);
                    }
                    pathName = null;
                } catch (OutOfMemoryError error2) {
                    error2.printStackTrace();
                    listener.onFailure(new Exception(error2.getMessage()));
                    pathName = null;
                } catch (Throwable throwable2) {
                    throwable2.printStackTrace();
                    listener.onFailure(new Exception(throwable2.getMessage()));
                    pathName = null;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                    catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
            }
        }

        // pathName is non-empty only after a successful copy, because every failure path above
        // resets it to null.
        if (!TextUtils.isEmpty(pathName)) {
            paths.add(pathName);
        }
        // paths holds at most one entry, so at most one file is scanned.
        if (!paths.isEmpty()) {
            int size = paths.size();
            String[] arr = new String[size];
            for (int i = 0; i < size; i++) {
                arr[i] = paths.get(i);
            }
            // No completion listener is passed, so the caller is not told when the scan finishes.
            MediaScannerConnection.scanFile(context, arr, null, null);
        }
    }
}
