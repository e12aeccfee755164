/*
 * Turns the activity's documentUri into a local PDF file off the UI thread and reports the outcome
 * through the activity's handler. run first derives a file name from the URI: the last path
 * segment for file or scheme-less URIs, and display-name queries plus document-provider rules for
 * content URIs. It then reuses an existing same-sized copy, copies the source into the target
 * directory, or writes a small marker file for non-.pdf names on older APIs or non-content URIs. A
 * resulting non-empty file fills previewEntity, is checked for a password and thumbnailed, and is
 * posted in a TaskDispatcher; any other outcome posts a RunnableDispatcher with code 1.
 */
package app.pdf.tasks;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorretec.pdfeditor.PDFCore;
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;
import com.lorretec.pdfeditor.viewer.model.PdfPreviewEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.pdfreader.util.DisplayNameResolver;
import app.pdfreader.util.FileUtils;
import app.ui.dispatch.RunnableDispatcher;

public final class PdfUriLoader implements Runnable {
    public final BasePDFBrowserActivity activity;

    public PdfUriLoader(BasePDFBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps only the text after the last '/' and rejects the directory names "." and "..". For
     * example "a/b/c.pdf" gives "c.pdf", null gives null, and "dir/" gives an empty string, which
     * run later replaces with a generated name.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(name.lastIndexOf('/') + 1);
        if (".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }

    @Override
    public final void run() {
        BasePDFBrowserActivity activity = this.activity;
        Uri fileUri = activity.documentUri;
        HashMap<String, File> directoryCache = FileUtils.directoryCache;
        File cacheDir = null;
        // A null URI skips all naming and copying, so cacheDir stays null and control falls
        // through to the failure post at the end.
        if (fileUri != null) {
            Context appContext = activity.getApplicationContext();
            // When the external documents directory is unavailable, the app's internal files
            // directory is used instead, and the chosen directory is created if it is missing.
            File extDownloadDir = FileUtils.getExternalDir(appContext, Environment.DIRECTORY_DOCUMENTS);
            if (extDownloadDir == null) {
                extDownloadDir = appContext.getFilesDir();
            }
            if (extDownloadDir != null && !extDownloadDir.exists()) {
                extDownloadDir.mkdirs();
            }
            Uri fileUri2 = fileUri;
            String uriScheme = fileUri2.getScheme();
            String fileName = null;
            // A URI without a scheme is treated as a plain path: it is percent-decoded and cut
            // after the last '/', so "/x/My%20File.pdf" yields "My File.pdf".
            if (uriScheme == null) {
                String filePath = Uri.decode(fileUri2.getPath());
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            } else if ("file".equals(uriScheme)) {
                String filePath2 = Uri.decode(fileUri2.getPath());
                fileName = filePath2.substring(filePath2.lastIndexOf("/") + 1);
            } else if ("content".equals(uriScheme)) {
                // The generic display-name query runs first; the provider-specific rules below are
                // only consulted when it returns null.
                fileName = DisplayNameResolver.queryDisplayName(appContext, fileUri2, null, null, false);
                if (fileName == null) {
                    if (appContext != null) {
                        Uri uri = fileUri2;
                        if (DocumentsContract.isDocumentUri(appContext, uri)) {
                            if ("com.android.externalstorage.documents".equals(fileUri2.getAuthority())) {
                                // Document ids here have the form "volume:relative/path". Only the
                                // primary volume is resolved, so "primary:Docs/a.pdf" becomes the
                                // name "a.pdf"; other volumes leave fileName null and the
                                // generated fallback name is used.
                                String[] split = DocumentsContract.getDocumentId(fileUri2).split(":");
                                if ("primary".equalsIgnoreCase(split[0])) {
                                    String filePath3 = Environment.getExternalStorageDirectory() + "/" + split[1];
                                    fileName = filePath3.substring(filePath3.lastIndexOf("/") + 1);
                                }
                            } else if ("com.android.providers.downloads.documents".equals(fileUri2.getAuthority())) {
                                // A downloads document id that parses as a long is looked up as a
                                // row of the public downloads table; an id that is not a plain
                                // number gets a generated "unknown<millis>.pdf" name instead.
                                String id = DocumentsContract.getDocumentId(fileUri2);
                                try {
                                    fileName = DisplayNameResolver.queryDisplayName(appContext, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null, true);
                                } catch (NumberFormatException unused) {
                                    fileName = "unknown" + System.currentTimeMillis() + ".pdf";
                                }
                            } else if ("com.android.providers.media.documents".equals(fileUri2.getAuthority())) {
                                // Media document ids have the form "type:rowId". The type picks
                                // the images, video or audio table, defaulting to the external
                                // files table, and the rowId is matched against the _id column.
                                String[] split2 = DocumentsContract.getDocumentId(fileUri2).split(":");
                                String type = split2[0];
                                Uri mediaUri = MediaStore.Files.getContentUri("external");
                                if ("image".equals(type)) {
                                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                } else if ("video".equals(type)) {
                                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else if ("audio".equals(type)) {
                                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                                fileName = DisplayNameResolver.queryDisplayName(appContext, mediaUri, "_id=?", new String[]{split2[1]}, true);
                            }
                        } else if ("content".equalsIgnoreCase(fileUri2.getScheme())) {
                            // Content URIs that are not document URIs use the last path segment
                            // for one specific authority and a display-name query for every other
                            // authority.
                            fileName = "com.google.android.apps.photos.content".equals(fileUri2.getAuthority()) ? fileUri2.getLastPathSegment() : DisplayNameResolver.queryDisplayName(appContext, fileUri2, null, null, true);
                        } else if ("file".equalsIgnoreCase(fileUri2.getScheme())) {
                            fileName = fileUri2.getPath();
                        }
                    }
                }
            }
            // Whatever the source, the name is reduced to its final segment before use, and an
            // empty or null result becomes "unknown" plus the current time in milliseconds plus
            // ".pdf".
            fileName = baseName(fileName);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "unknown" + System.currentTimeMillis() + ".pdf";
            }
            if (!TextUtils.isEmpty(fileName) && !fileName.toLowerCase().endsWith(".pdf")) {
                cacheDir = new File(extDownloadDir, fileName);
                // Below API 24, or for any non-content scheme, a name without a .pdf ending gets a
                // file holding only a short text marker rather than the document bytes. For
                // content URIs on newer APIs the source is copied under the name with ".pdf"
                // appended, so "notes.txt" becomes "notes.txt.pdf".
                if (Build.VERSION.SDK_INT < 24 || !"content".equals(fileUri2.getScheme())) {
                    // Files without a .pdf name get a marker file instead of a copy
                    FileOutputStream fos = null;
                    try {
                        if (!cacheDir.exists()) {
                            try {
                                cacheDir.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        fos = new FileOutputStream(cacheDir);
                        fos.write("not a pdf file".getBytes());
                        fos.flush();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                        // A failed marker write clears cacheDir, which leads to the failure post.
                        cacheDir = null;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e5) {
                                e5.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        String pdfName = fileName + ".pdf";
                        cacheDir = new File(extDownloadDir, pdfName);
                        InputStream is1 = appContext.getContentResolver().openInputStream(fileUri2);
                        boolean alreadyCopied = false;
                        // When a file with the appended name already exists, the whole source
                        // stream is read just to count its bytes. A matching length reuses that
                        // file; any other length switches to a timestamped name such as
                        // "notes.txt_<millis>.pdf" for the new copy.
                        if (is1 != null && cacheDir.exists()) {
                            byte[] buf = new byte[8192];
                            long readed = 0;
                            for (int byteLen = is1.read(buf); byteLen > 0; byteLen = is1.read(buf)) {
                                readed += byteLen;
                            }
                            // Reuse the existing copy when its size matches the source
                            if (readed == cacheDir.length()) {
                                alreadyCopied = true;
                            } else {
                                pdfName = fileName + "_" + System.currentTimeMillis() + ".pdf";
                            }
                        }
                        // The counting stream is closed before any copy starts; copyUriToFile is
                        // given the URI, not this stream.
                        if (is1 != null) {
                            try {
                                is1.close();
                            } catch (Exception unused2) {
                            }
                        }
                        if (!alreadyCopied) {
                            cacheDir = FileUtils.copyUriToFile(appContext, fileUri2, pdfName, extDownloadDir);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while opening, counting or copying clears cacheDir, so no
                        // partial result is reported as success.
                        cacheDir = null;
                    }
                }
            } else if (!TextUtils.isEmpty(fileName)) {
                cacheDir = new File(extDownloadDir, fileName);
                long dataLen = 0;
                // An existing non-empty file with the same name is compared by byte count with the
                // source; a new copy is made only when the counts differ. A missing or empty file
                // is always copied.
                if (cacheDir.exists() && cacheDir.length() > 0) {
                    try (InputStream is12 = appContext.getContentResolver().openInputStream(fileUri2)) {
                        if (is12 != null) {
                            byte[] buf2 = new byte[102400];
                            // Low-RAM devices count the source bytes with the smaller buffer; the
                            // buffer size affects only memory use, not the count.
                            if (((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice()) {
                                buf2 = new byte[8192];
                            }
                            long readed2 = 0;
                            for (int byteLen2 = is12.read(buf2); byteLen2 > 0; byteLen2 = is12.read(buf2)) {
                                readed2 += byteLen2;
                            }
                            dataLen = readed2;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // If the source cannot be read for counting, cacheDir is cleared and the
                        // copy below is skipped.
                        cacheDir = null;
                    }
                    // Copy again only when the existing file differs in size from the source
                    if (cacheDir != null && dataLen != cacheDir.length()) {
                        cacheDir = FileUtils.copyUriToFile(appContext, fileUri2, fileName, extDownloadDir);
                    }
                } else {
                    cacheDir = FileUtils.copyUriToFile(appContext, fileUri2, fileName, extDownloadDir);
                }
            }
        }
        // Success requires a file that exists and has a non-zero length; a marker file also
        // qualifies here.
        if (cacheDir != null) {
            if (cacheDir.exists()) {
                if (cacheDir.length() > 0) {
                    String filePath4 = cacheDir.getPath();
                    // A new preview entity takes its name, size and date from the file. An entity
                    // that already exists keeps those values, and only its path and recent/deleted
                    // flags are refreshed below.
                    if (activity.previewEntity == null) {
                        activity.previewEntity = new PdfPreviewEntity();
                        String filePath5 = filePath4.substring(filePath4.lastIndexOf("/") + 1);
                        // The last four characters are dropped to remove the extension, so
                        // "report.pdf" gives "report"; Math.max keeps names shorter than four
                        // characters from causing a negative index.
                        activity.previewEntity.setName(filePath5.substring(0, Math.max(0, filePath5.length() - 4)));
                        activity.previewEntity.setSize(cacheDir.length());
                        activity.previewEntity.setDate(cacheDir.lastModified());
                    }
                    activity.previewEntity.setPath(filePath4);
                    activity.previewEntity.setDeleted(0);
                    activity.previewEntity.setRecent(1);
                    activity.previewEntity.setRecentDate(System.currentTimeMillis());
                    // The document is opened only to read whether it needs a password and is
                    // released at once. If opening fails, the error is logged and the password
                    // flag stays unchanged.
                    try {
                        PDFCore core = new PDFCore(activity, filePath4);
                        activity.previewEntity.setOtherBoolOne(core.needsPassword());
                        core.onDestroy();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    FileUtils.generateThumbnail(activity, filePath4);
                    PdfPreviewEntity pdfPreviewEntity = activity.previewEntity;
                    // The file path and entity are handed to the handler so the follow-up work
                    // runs on the handler's thread; the return prevents the failure post below.
                    activity.handler.post(new TaskDispatcher(0, this, filePath4, pdfPreviewEntity));
                    return;
                }
            }
        }
        activity.handler.post(new RunnableDispatcher(this, 1));
    }
}
