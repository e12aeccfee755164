/*
 * Resolves Android URIs into display file names and filesystem paths. getFileName dispatches on
 * scheme and authority and relies on queryFileName, which reads name, path and MIME columns from
 * the content resolver. When nothing is found, getFileName falls back to a name built from the
 * current time. getPathFromUri tries a chain of strategies in order: mapping path prefixes onto
 * external storage and app directories, checking candidates against the size the provider reports,
 * parsing document IDs, scanning storage volumes through reflection, and querying media tables
 * through uriToFile. Many mapped candidates pass through within, and the only shared state is
 * logTag and the context from R3Application.getAppContext().
 */
package app.uri;

import app.crypto.StringDecoder;
import app.log.Logger2;
import app.storage.doc.DocumentUtils;
import app.util2.AppUtils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import pdfreader.pdfviewer.free.officetool.R3Application;

public final class UriFileResolver {

    /**
     * Tag that each logging method copies into a local and hands to the Logger2 calls; it is
     * computed once, when the class loads.
     */
    public static final String logTag = StringDecoder.decode("", "");

    /**
     * Returns file unchanged (not its canonical form) only when its canonical path equals the
     * canonical base or lies beneath it. Otherwise, or when canonicalization throws IOException,
     * it returns null. Canonical paths resolve ".." segments, so a candidate such as base plus
     * "/../other" is rejected even though its raw string starts with the base.
     */
    private static File within(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Adding the separator stops a sibling with the same leading characters from matching.
            // For example, base "/a/b" must not accept "/a/bc/x", and
            // "/a/bc/x".startsWith("/a/b/") is false. A base that already ends with a separator,
            // such as "/", is used as is, so no doubled separator appears.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (target.equals(base) || target.startsWith(prefix)) {
                return file;
            }
        } catch (IOException e) {
            // path cannot be resolved
        }
        // Callers treat null as "outside the base or unresolvable" and test for it before calling
        // exists() or length().
        return null;
    }

    /**
     * Queries uri with the caller's selection and a null projection, which asks for all columns,
     * and reads only the first row. The name comes from the display-name column, then
     * DocumentUtils.getDisplayName, then the last segment of either of two path columns, and a
     * MIME-derived extension may then be appended. The cursor is closed in finally. With
     * generateIfEmpty false, a null result means nothing was found.
     */
    public static String queryFileName(Context context, Uri uri, Intent intent, String selection, String[] selectionArgs, boolean generateIfEmpty) {
        String tag = logTag;
        String fileName = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            StringDecoder.decode("", "");
            Logger2.log(tag);
            // A null cursor or one with no rows leaves fileName null, so only the generateIfEmpty
            // step below can still supply a name.
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int firstPathIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int secondPathIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int mimeIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                String mimeType;
                // The MIME type comes from the cursor column when that column exists, even if its
                // value is null. The intent's type is used only when the column is absent, and
                // without an intent the type stays null.
                if (mimeIndex > -1) {
                    mimeType = cursor.getString(mimeIndex);
                    StringDecoder.decode("", "");
                    Logger2.log(tag);
                } else if (intent == null) {
                    mimeType = null;
                } else {
                    mimeType = intent.getType();
                }
                if (nameIndex > -1) {
                    fileName = cursor.getString(nameIndex);
                    StringDecoder.decode("", "");
                    Logger2.log(tag);
                }
                // isEmpty covers both null and "", so an empty display-name value also triggers
                // the DocumentUtils fallback.
                if (TextUtils.isEmpty(fileName)) {
                    fileName = DocumentUtils.getDisplayName(context, uri);
                    StringDecoder.decode("", "");
                    DocumentUtils.getDisplayName(context, uri);
                    Logger2.log(tag);
                }
                // Fall back to the last segment of a path column
                if (fileName == null && firstPathIndex > -1) {
                    fileName = cursor.getString(firstPathIndex);
                    StringDecoder.decode("", "");
                    Logger2.log(tag);
                    // The path is percent-decoded before the split, so an encoded separator also
                    // counts as a boundary. When no separator is found, lastIndexOf gives -1 and
                    // the +1 makes it 0, so the whole decoded string is kept.
                    String decodedPath = Uri.decode(fileName);
                    fileName = decodedPath.substring(decodedPath.lastIndexOf(StringDecoder.decode("", "")) + 1);
                    StringDecoder.decode("", "");
                    Logger2.log(tag);
                }
                // The first path branch always leaves fileName non-null when it finishes, so this
                // second column is consulted only when the first path column is absent from the
                // cursor.
                if (fileName == null && secondPathIndex > -1) {
                    fileName = cursor.getString(secondPathIndex);
                    StringDecoder.decode("", "");
                    Logger2.log(tag);
                    String decodedPath = Uri.decode(fileName);
                    fileName = decodedPath.substring(decodedPath.lastIndexOf(StringDecoder.decode("", "")) + 1);
                    StringDecoder.decode("", "");
                    Logger2.log(tag);
                }
                // Append the extension derived from the MIME type when the name lacks one
                if (!AppUtils.hasKnownExtension(fileName)) {
                    String extensionForMime = AppUtils.getExtensionForMime(mimeType);
                    // Nothing is appended when the extension, the MIME type or the name is null or
                    // empty. The name is lower-cased before the suffix test, so a name whose
                    // extension differs only in case does not get a second copy.
                    if (!TextUtils.isEmpty(extensionForMime) && !TextUtils.isEmpty(mimeType)
                            && !TextUtils.isEmpty(fileName)
                            && !fileName.toLowerCase().endsWith(extensionForMime)) {
                        StringDecoder.decode("", "");
                        Logger2.log(tag);
                        fileName = fileName + extensionForMime;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the query or the column reads, such as a SecurityException from
            // the resolver, is reported through AppUtils. The method then carries on with whatever
            // fileName held before the failure.
            e.printStackTrace();
            e.getMessage();
            Logger2.log(tag);
            AppUtils.getInstance().logAndReport(e);
        } finally {
            if (cursor != null) {
                // The cursor is closed on both the normal and the exceptional path, so callers
                // never own it.
                cursor.close();
            }
        }
        // The generated name joins a decoded prefix, the current millisecond count and a decoded
        // suffix. Two calls in different milliseconds therefore get different names.
        if (generateIfEmpty && TextUtils.isEmpty(fileName)) {
            fileName = StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode("", "");
        }
        return fileName;
    }

    /**
     * Three authorities are mapped straight from the URI without any query. Every other authority,
     * or one of those whose path is empty, is answered by querying a single decoded column with
     * the caller's selection. The query runs on the application context, and it sits outside the
     * try, so an exception it throws reaches the caller.
     */
    public static File uriToFile(Uri uri, String selection, String[] selectionArgs, String columnName) {
        if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
            if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
                // For this authority, the last path segment on its own is taken as the complete
                // file path, with no existence check.
                return new File(uri.getLastPathSegment());
            }
        } else if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                // The path loses as many leading characters as the decoded prefix has, and the
                // rest is resolved under external storage. If the result escapes storage, within
                // returns null, and that null is returned directly instead of falling through to
                // the query.
                return within(externalStorageDirectory.getAbsolutePath(), new File(externalStorageDirectory,
                        path.substring(StringDecoder.decode("", "").length())));
            }
        } else if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // String.replace removes every occurrence of the decoded text, not just a leading
                // one, and the remainder is used as the path without an existence check.
                return new File(path.replace(StringDecoder.decode("", ""), ""));
            }
        }
        Cursor cursorQuery = R3Application.getAppContext().getContentResolver()
                .query(uri, new String[]{StringDecoder.decode("", "")}, selection, selectionArgs, null);
        String tag = logTag;
        // A provider that returns no cursor gives null after logging.
        if (cursorQuery == null) {
            uri.toString();
            StringDecoder.decode("", "");
            Logger2.logPrefixed(tag);
            return null;
        }
        try {
            // Only the first row counts. A missing column or an empty cursor gives null, the empty
            // case by reaching the final return.
            if (cursorQuery.moveToFirst()) {
                int columnIndex = cursorQuery.getColumnIndex(StringDecoder.decode("", ""));
                if (columnIndex > -1) {
                    // If the column value is null, new File(null) throws NullPointerException. The
                    // catch below turns that into a null result.
                    return new File(cursorQuery.getString(columnIndex));
                }
                uri.toString();
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                Logger2.logPrefixed(tag);
                return null;
            }
            uri.toString();
            StringDecoder.decode("", "");
            Logger2.logPrefixed(tag);
        } catch (Exception e) {
            uri.toString();
            StringDecoder.decode("", "");
            Logger2.logPrefixed(tag);
            return null;
        } finally {
            cursorQuery.close();
        }
        return null;
    }

    /**
     * Returns null only for a null uri. Otherwise, whenever it returns normally, it returns a
     * non-empty name: a timestamp name replaces any empty result at the end. A null scheme and the
     * first decoded scheme take the text after the last separator of the path. The second decoded
     * scheme asks the provider first and then falls back to document-URI heuristics keyed by
     * authority.
     */
    public static String getFileName(Context context, Intent intent, Uri uri) {
        String fileName = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String str = logTag;
        if (scheme == null) {
            String path = uri.getPath();
            // A URI without a scheme is a bare path, so its final segment is the name.
            fileName = path.substring(path.lastIndexOf(StringDecoder.decode("", "")) + 1);
            StringDecoder.decode("", "");
            Logger2.log(str);
        } else if (StringDecoder.decode("", "").equals(scheme)) {
            StringDecoder.decode("", "");
            Logger2.log(str);
            String path2 = uri.getPath();
            fileName = path2.substring(path2.lastIndexOf(StringDecoder.decode("", "")) + 1);
        } else if (StringDecoder.decode("", "").equals(scheme)) {
            StringDecoder.decode("", "");
            Logger2.log(str);
            // generateIfEmpty is false here, so only a real lookup result can come back. Only null
            // triggers the heuristics below. An empty string skips them and goes straight to the
            // timestamp fallback at the end.
            String fileName2 = queryFileName(context, uri, intent, null, null, false);
            if (fileName2 == null) {
                String message = StringDecoder.decode("", "");
                AppUtils.getInstance().logMessage(message);
                StringDecoder.decode("", "");
                Logger2.log(str);
                // Without a context, no document check is possible, and the method ends with the
                // timestamp name.
                if (context != null) {
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        StringDecoder.decode("", "");
                        Logger2.log(str);
                        if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
                            String documentId = DocumentsContract.getDocumentId(uri);
                            // The document id is split into a volume type and a relative part.
                            // Element [1] is read only when the type matches, so an id without the
                            // separator is indexed only in that case.
                            String[] strArrSplit = documentId.split(StringDecoder.decode("", ""));
                            String str2 = strArrSplit[0];
                            StringDecoder.decode("", "").concat(documentId);
                            Logger2.log(str);
                            if (StringDecoder.decode("", "").equalsIgnoreCase(str2)) {
                                String str3 = Environment.getExternalStorageDirectory() + StringDecoder.decode("", "")
                                        + strArrSplit[1];
                                // Building the full path and then cutting at the last separator
                                // leaves only the final segment of the id's relative part. Volume
                                // types that do not match leave fileName null.
                                fileName = str3.substring(str3.lastIndexOf(StringDecoder.decode("", "")) + 1);
                                StringDecoder.decode("", "");
                                Logger2.log(str);
                            }
                        } else if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
                            StringDecoder.decode("", "");
                            Logger2.log(str);
                            // The id must parse as a long so it can be appended to a decoded base
                            // URI; for example, id "42" becomes base + "/42". A non-numeric id
                            // throws NumberFormatException and gets a timestamp name at once.
                            String documentId2 = DocumentsContract.getDocumentId(uri);
                            try {
                                fileName = queryFileName(context,
                                        ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("", "")),
                                                Long.parseLong(documentId2)), null, null, null, true);
                            } catch (NumberFormatException e) {
                                fileName = StringDecoder.decode("", "") + System.currentTimeMillis()
                                        + StringDecoder.decode("", "");
                            }
                        } else if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
                            // The first id part picks the images, video or audio table; any other
                            // value picks the Files table of a decoded volume. The second part is
                            // bound as the single argument of a decoded selection, and the query
                            // generates a name if it finds none.
                            String[] strArrSplit2 = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode("", ""));
                            String str4 = strArrSplit2[0];
                            StringDecoder.decode("", "");
                            Logger2.log(str);
                            fileName = queryFileName(context,
                                    StringDecoder.decode("", "").equals(str4)
                                            ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                            : StringDecoder.decode("", "").equals(str4)
                                            ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                            : StringDecoder.decode("", "").equals(str4)
                                            ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                            : MediaStore.Files.getContentUri(StringDecoder.decode("", "")), null,
                                    StringDecoder.decode("", ""), new String[]{strArrSplit2[1]}, true);
                        }
                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
                        // Among non-document URIs, one authority uses its last path segment
                        // directly. The others query the provider again with name generation
                        // turned on.
                        if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
                            fileName = uri.getLastPathSegment();
                        } else {
                            StringDecoder.decode("", "");
                            Logger2.log(str);
                            fileName = queryFileName(context, uri, null, null, null, true);
                        }
                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
                        // This scheme returns the whole path rather than its last segment.
                        fileName = uri.getPath();
                    }
                }
            } else {
                // A non-null provider result, even an empty one, is used as is. An empty one is
                // replaced by the check below.
                fileName = fileName2;
            }
        }
        // Unknown schemes, volumes or media types leave fileName unset and end up with the
        // generated name here.
        if (TextUtils.isEmpty(fileName)) {
            return StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode("", "");
        }
        return fileName;
    }

    /**
     * Returns an absolute path string, or null. A null scheme and the first decoded scheme return
     * uri.getPath() directly. The second decoded scheme runs the labeled resolution block below,
     * and every other scheme returns null.
     */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String tag = logTag;
        String path;
        if (scheme == null) {
            path = uri.getPath();
            StringDecoder.decode("", "");
            Logger2.log(tag);
        } else if (StringDecoder.decode("", "").equals(scheme)) {
            StringDecoder.decode("", "");
            uri.toString();
            Logger2.log(tag);
            path = uri.getPath();
            StringDecoder.decode("", "");
            Logger2.log(tag);
        } else {
            if (StringDecoder.decode("", "").equals(scheme)) {
                StringDecoder.decode("", "");
                Logger2.log(tag);
                uri.toString();
                Logger2.logPrefixed(tag);
                String authority = uri.getAuthority();
                String uriScheme = uri.getScheme();
                String uriPath = uri.getPath();
                File file = null;
                // Each successful strategy sets file and runs "break resolve", which jumps to the
                // null check after the block. Falling off the end of the block reaches the
                // assignment that clears file.
                resolve:
                {
                    // The path-prefix heuristics run only on API level 24 or higher and only when
                    // the URI has a path.
                    if (Build.VERSION.SDK_INT >= 24 && uriPath != null) {
                        // Try mapping known path prefixes onto external storage
                        String[] prefixes = {StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")};
                        for (int i = 0; i < 2; i++) {
                            // Each decoded prefix is replaced wherever it occurs in the path, and
                            // the result is appended to the storage root. A candidate is accepted
                            // only if it stays within the root and exists. Otherwise the loop
                            // tries the next prefix.
                            String prefix = prefixes[i];
                            if (uriPath.startsWith(prefix)) {
                                String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                                file = within(storageRoot, new File(storageRoot
                                        + uriPath.replace(prefix, StringDecoder.decode("", ""))));
                                if (file != null && file.exists()) {
                                    uri.toString();
                                    StringDecoder.decode("", "");
                                    Logger2.logPrefixed(tag);
                                    break resolve;
                                }
                            }
                        }
                        // This chain always reassigns file, which discards any failed candidate
                        // from the loop above. These app-directory candidates are not checked for
                        // existence here. They are accepted only by the size test further down.
                        if (uriPath.startsWith(StringDecoder.decode("", ""))) {
                            String baseDir = R3Application.getAppContext().getFilesDir().getAbsolutePath();
                            file = within(baseDir, new File(baseDir
                                    + uriPath.replace(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""))));
                        } else if (uriPath.startsWith(StringDecoder.decode("", ""))) {
                            String baseDir = R3Application.getAppContext().getCacheDir().getAbsolutePath();
                            file = within(baseDir, new File(baseDir
                                    + uriPath.replace(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""))));
                        } else if (uriPath.startsWith(StringDecoder.decode("", ""))) {
                            String baseDir = R3Application.getAppContext().getExternalFilesDir(null).getAbsolutePath();
                            file = within(baseDir, new File(baseDir
                                    + uriPath.replace(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""))));
                        } else if (uriPath.startsWith(StringDecoder.decode("", ""))) {
                            String baseDir = R3Application.getAppContext().getExternalCacheDir().getAbsolutePath();
                            file = within(baseDir, new File(baseDir
                                    + uriPath.replace(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""))));
                        } else {
                            file = null;
                        }
                        // Size reported by the provider, used to verify candidate files
                        long size = -1L;
                        Cursor cursor = null;
                        try {
                            // A null cursor makes moveToFirst throw NullPointerException, which
                            // the catch absorbs. So a missing cursor, a missing column or a failed
                            // query all leave size at -1.
                            cursor = R3Application.getAppContext().getContentResolver()
                                    .query(uri, new String[]{StringDecoder.decode("", "")}, null, null, null);
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                                if (columnIndex > -1) {
                                    size = cursor.getLong(columnIndex);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            uri.toString();
                            StringDecoder.decode("", "");
                            Logger2.logPrefixed(tag);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Only a positive size allows the candidates above to be accepted. A size
                        // of zero or an unknown size goes straight to the scheme and authority
                        // resolution. For example, if the provider reports 2048 bytes, a candidate
                        // of exactly 2048 bytes is taken, while one of 2047 bytes sends the search
                        // to the relative-path probes.
                        if (size > 0L) {
                            if (file != null && file.exists() && file.isFile() && size == file.length()) {
                                uri.toString();
                                StringDecoder.decode("", "");
                                Logger2.logPrefixed(tag);
                                break resolve;
                            }
                            if (!TextUtils.isEmpty(uriPath) && size > 0L) {
                                try {
                                    // Keeps the path from the first decoded separator found after
                                    // index 0, which drops the leading segment. When there is no
                                    // such separator, indexOf gives -1, substring(-1) throws, and
                                    // the catch sets file to null.
                                    String relativePath = uriPath.substring(uriPath.indexOf(StringDecoder.decode("", ""), 1));
                                    if (!TextUtils.isEmpty(relativePath)) {
                                        String baseDir = Environment.getExternalStorageDirectory()
                                                .getAbsolutePath();
                                        // Tries five bases in a fixed order: external storage,
                                        // files, cache, external files, external cache. A
                                        // candidate wins only if it lies within its base, exists
                                        // and has exactly the provider's length. If none matches,
                                        // file is null.
                                        file = within(baseDir, new File(baseDir, relativePath));
                                        if (file == null || !file.exists() || file.length() != size) {
                                            baseDir = R3Application.getAppContext().getFilesDir().getAbsolutePath();
                                            file = within(baseDir, new File(baseDir, relativePath));
                                            if (file == null || !file.exists() || file.length() != size) {
                                                baseDir = R3Application.getAppContext().getCacheDir()
                                                        .getAbsolutePath();
                                                file = within(baseDir, new File(baseDir, relativePath));
                                                if (file == null || !file.exists() || file.length() != size) {
                                                    baseDir = R3Application.getAppContext().getExternalFilesDir(null)
                                                            .getAbsolutePath();
                                                    file = within(baseDir, new File(baseDir, relativePath));
                                                    if (file == null || !file.exists() || file.length() != size) {
                                                        baseDir = R3Application.getAppContext().getExternalCacheDir()
                                                                .getAbsolutePath();
                                                        file = within(baseDir, new File(baseDir, relativePath));
                                                        if (file == null || !file.exists() || file.length() != size) {
                                                            file = null;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        file = null;
                                    }
                                } catch (Exception e) {
                                    file = null;
                                }
                            } else {
                                file = null;
                            }
                            // The final check also requires a regular file, so a directory whose
                            // length happens to match is not returned.
                            if (file != null && file.exists() && file.isFile()) {
                                uri.toString();
                                StringDecoder.decode("", "");
                                Logger2.logPrefixed(tag);
                                break resolve;
                            }
                        }
                    }
                    if (StringDecoder.decode("", "").equals(uriScheme)) {
                        if (uriPath != null) {
                            // The raw path becomes the file without any existence check. A null
                            // path is logged and falls through to be cleared.
                            file = new File(uriPath);
                            break resolve;
                        }
                        uri.toString();
                        StringDecoder.decode("", "");
                        Logger2.logPrefixed(tag);
                    } else {
                        // For a non-document URI, a scheme match hands off to uriToFile with no
                        // selection, and any other scheme ends with null. Exceptions from
                        // uriToFile's query are not caught here.
                        if (!DocumentsContract.isDocumentUri(R3Application.getAppContext(), uri)) {
                            if (StringDecoder.decode("", "").equals(uriScheme)) {
                                file = uriToFile(uri, null, null, "");
                                break resolve;
                            }
                            uri.toString();
                            StringDecoder.decode("", "");
                            Logger2.logPrefixed(tag);
                            file = null;
                            break resolve;
                        }
                        // The document id is split into a volume type and a relative path. A type
                        // matching the decoded name, compared case-insensitively, is joined to
                        // external storage without an existence check. Any other type is looked up
                        // among the storage volumes.
                        if (StringDecoder.decode("", "").equals(authority)) {
                            String[] idParts = DocumentsContract.getDocumentId(uri)
                                    .split(StringDecoder.decode("", ""));
                            String volumeType = idParts[0];
                            if (StringDecoder.decode("", "").equalsIgnoreCase(volumeType)) {
                                file = new File(Environment.getExternalStorageDirectory()
                                        + StringDecoder.decode("", "") + idParts[1]);
                                break resolve;
                            }
                            StorageManager storageManager = (StorageManager) R3Application.getAppContext()
                                    .getSystemService(StringDecoder.decode("", ""));
                            // Look up the matching storage volume through reflection
                            try {
                                // The class and all five methods are found by decoded names. A
                                // missing class or method, a failed invoke, or a getter result
                                // that is not an array throws, and the catch below leaves file
                                // null.
                                Class<?> volumeClass = Class.forName(StringDecoder.decode("", ""));
                                Method volumesGetter = storageManager.getClass()
                                        .getMethod(StringDecoder.decode("", ""));
                                Method volumeIdGetter = volumeClass.getMethod(StringDecoder.decode("", ""));
                                Method volumeStatusGetter = volumeClass.getMethod(StringDecoder.decode("", ""));
                                Method volumePathGetter = volumeClass.getMethod(StringDecoder.decode("", ""));
                                Method firstFlagGetter = volumeClass.getMethod(StringDecoder.decode("", ""));
                                Method secondFlagGetter = volumeClass.getMethod(StringDecoder.decode("", ""));
                                Object volumes = volumesGetter.invoke(storageManager);
                                int length = Array.getLength(volumes);
                                for (int i = 0; i < length; i++) {
                                    Object volume = Array.get(volumes, i);
                                    // A volume qualifies when its status equals one of two decoded
                                    // values and at least one of its two boolean flags is false.
                                    // Its id is then compared with the volume type
                                    // case-sensitively, unlike the case-insensitive check above.
                                    if ((StringDecoder.decode("", "").equals(volumeStatusGetter.invoke(volume))
                                            || StringDecoder.decode("", "").equals(volumeStatusGetter.invoke(volume)))
                                            && (!(Boolean) firstFlagGetter.invoke(volume)
                                            || !(Boolean) secondFlagGetter.invoke(volume))) {
                                        String volumeId = (String) volumeIdGetter.invoke(volume);
                                        if (volumeId != null && volumeId.equals(volumeType)) {
                                            // The path is the string form of the volume's path
                                            // object, then a decoded separator, then the relative
                                            // part of the id, with no existence check.
                                            file = new File(volumePathGetter.invoke(volume) + StringDecoder.decode("", "")
                                                    + idParts[1]);
                                            break resolve;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                uri.toString();
                                StringDecoder.decode("", "");
                                e.toString();
                                StringDecoder.decode("", "");
                                Logger2.logPrefixed(tag);
                            }
                            // Reached when no volume matched or reflection failed. The block then
                            // continues to the assignment that clears file.
                            uri.toString();
                            StringDecoder.decode("", "");
                            Logger2.logPrefixed(tag);
                        } else if (StringDecoder.decode("", "").equals(authority)) {
                            // For this authority, the document id is examined in three ways: as a
                            // direct path, as a prefixed number, or as a bare number.
                            String documentId = DocumentsContract.getDocumentId(uri);
                            if (TextUtils.isEmpty(documentId)) {
                                uri.toString();
                                StringDecoder.decode("", "");
                                Logger2.logPrefixed(tag);
                            } else {
                                // For ids with this prefix, the first four characters are dropped
                                // and the rest is used as an absolute path without checking that
                                // it exists.
                                if (documentId.startsWith(StringDecoder.decode("", ""))) {
                                    file = new File(documentId.substring(4));
                                    break resolve;
                                }
                                // Ids with the other prefix use the text after the split, and all
                                // other ids are parsed whole. For example, a bare id "1234" parses
                                // to 1234. A value that does not parse ends resolution with null.
                                String idText = documentId.startsWith(StringDecoder.decode("", ""))
                                        ? documentId.split(StringDecoder.decode("", ""))[1] : documentId;
                                long parsedId;
                                try {
                                    parsedId = Long.parseLong(idText);
                                } catch (Exception e) {
                                    file = null;
                                    break resolve;
                                }
                                String[] contentUris = {StringDecoder.decode("", ""),
                                        StringDecoder.decode("", ""),
                                        StringDecoder.decode("", "")};
                                // Three decoded base URIs are tried in order, each with the id
                                // appended. The first non-null File from uriToFile wins.
                                // Exceptions from a lookup are swallowed so that the next base URI
                                // is still tried.
                                for (int i = 0; i < 3; i++) {
                                    Uri candidateUri = ContentUris.withAppendedId(Uri.parse(contentUris[i]), parsedId);
                                    try {
                                        file = uriToFile(candidateUri, null, null, StringDecoder.decode("", ""));
                                        if (file != null) {
                                            break resolve;
                                        }
                                    } catch (Exception e) {
                                        // try the next content uri
                                    }
                                }
                                uri.toString();
                                StringDecoder.decode("", "");
                                Logger2.logPrefixed(tag);
                            }
                        } else {
                            if (StringDecoder.decode("", "").equals(authority)) {
                                String[] idParts = DocumentsContract.getDocumentId(uri)
                                        .split(StringDecoder.decode("", ""));
                                // The first id part picks the images, video or audio table, and
                                // any other type ends with null. The second part is bound to a
                                // decoded selection. The block breaks even when uriToFile returns
                                // null, so no later strategy runs.
                                String mediaType = idParts[0];
                                Uri contentUri;
                                if (StringDecoder.decode("", "").equals(mediaType)) {
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                } else if (StringDecoder.decode("", "").equals(mediaType)) {
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else {
                                    if (!StringDecoder.decode("", "").equals(mediaType)) {
                                        uri.toString();
                                        StringDecoder.decode("", "");
                                        Logger2.logPrefixed(tag);
                                        file = null;
                                        break resolve;
                                    }
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                                StringDecoder.decode("", "");
                                String[] selectionArgs = {idParts[1]};
                                file = uriToFile(contentUri, StringDecoder.decode("", ""), selectionArgs,
                                        StringDecoder.decode("", ""));
                                break resolve;
                            }
                            if (StringDecoder.decode("", "").equals(uriScheme)) {
                                // Other document authorities with a matching scheme are resolved
                                // by querying the URI itself.
                                file = uriToFile(uri, null, null, StringDecoder.decode("", ""));
                                break resolve;
                            }
                            uri.toString();
                            StringDecoder.decode("", "");
                            Logger2.logPrefixed(tag);
                        }
                    }
                    // Every strategy that did not break out ends here with no result.
                    file = null;
                }
                if (file != null) {
                    // Several branches above do not check existence, so the returned path may not
                    // point to an existing file.
                    return file.getAbsolutePath();
                }
            }
            // Reached when the second decoded scheme produced no file, or when the scheme matched
            // none of the known ones.
            path = null;
        }
        return path;
    }
}
