package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import java.io.File;

/** The PDF viewer screen that the lists, the splash and FileOpener start. */
public class PDFBrowserActivity extends BasePDFBrowserActivity {

    public static void start(Context context, String path, boolean fromOutside, String from) {
        start(context, path, fromOutside, from, "", false);
    }

    public static void start(Context context, String path, boolean fromOutside, String from, String scene, boolean damaged) {
        Intent intent = new Intent(context, PDFBrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(path)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
