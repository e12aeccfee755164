/*
 * Works out a file name for a content Uri by querying it with the given selection and arguments.
 * It uses _display_name first, then the last segment of the decoded _data path, then of
 * relative_path, and appends ".pdf" when the MIME type is application/pdf and the name lacks it.
 * When flag is set and nothing was found, a generated name is returned instead.
 */
package app.pdfreader.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class DisplayNameResolver {
    /**
     * str and strArr are passed to the query as selection and selection arguments; flag asks for a
     * fallback name instead of null or empty.
     */
    public static String queryDisplayName(Context context, final Uri uri, String str, String[] strArr, boolean flag) {
        String decodedUri = null;
        // name found so far; on an error it holds the raw column value that failed to decode
        Object subExcept = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, str, strArr, null);
            if (cursor != null && cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndex("_display_name");
                int columnIndex1 = cursor.getColumnIndex("_data");
                int columnIndex2 = cursor.getColumnIndex("relative_path");
                String s3 = null;
                int columnIndex3 = cursor.getColumnIndex("mime_type");
                if (columnIndex3 > -1)
                {
                    s3 = cursor.getString(columnIndex3);
                }
                if (columnIndex > -1)
                {
                    String s = cursor.getString(columnIndex);
                    subExcept = s;
                    decodedUri = s;
                }
                // Reached only when no display name was read, including when that column holds
                // null; e.g. "/dir/My%20File.pdf" decodes and yields "My File.pdf".
                if (subExcept == null && columnIndex1 > -1)
                {
                    String str1 = cursor.getString(columnIndex1);
                    try
                    {
                        String str2 = Uri.decode(str1);
                        String substring = str2.substring(str2.lastIndexOf("/") + 1);
                        decodedUri = substring;
                        subExcept = substring;
                    }
                    catch (Exception ex)
                    {
                        subExcept = str1;
                        // Rethrowing sends control to the outer catch, which then returns the raw
                        // undecoded value.
                        throw ex;
                    }
                }
                if (subExcept == null && columnIndex2 > -1)
                {
                    String str3 = cursor.getString(columnIndex2);
                    try
                    {
                        String s2 = Uri.decode(str3);
                        String substring1 = s2.substring(s2.lastIndexOf("/") + 1);
                        decodedUri = substring1;
                        subExcept = substring1;
                    }
                    catch (Exception ex)
                    {
                        subExcept = str3;
                        throw ex;
                    }
                }
                // E.g. "report" becomes "report.pdf", while "Report.PDF" is kept because the check
                // lowercases first.
                if (!TextUtils.isEmpty(s3) && s3.equals("application/pdf") && !TextUtils.isEmpty(decodedUri) && !decodedUri.toLowerCase().endsWith(".pdf"))
                {
                    decodedUri += ".pdf";
                    subExcept = decodedUri;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            decodedUri = (String) subExcept;
        }
        finally
        {
            // Runs on every path out of the try, including the rethrown decode errors.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        if (flag && TextUtils.isEmpty(decodedUri))
        {
            // E.g. "unknown" followed by the current milliseconds and ".pdf".
            decodedUri = "unknown" + System.currentTimeMillis() + ".pdf";
        }
        return decodedUri;
    }
}
