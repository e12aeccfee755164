package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import java.io.File;

/** The PDF viewer screen that the lists, the splash and FileOpener start. */
public class PDFBrowserActivity extends BasePDFBrowserActivity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the preview page's banner slot below the pages: the native banner when the config asks for it
        android.widget.LinearLayout adLayout = findViewById(pdfreader.pdfviewer.free.officetool.R.id.ad_layout);
        if (app.adconfig.AdConfig2.getInstance(this).previewShowNativeBanner) {
            pdfreader.pdfviewer.free.officetool.a.bm.PreviewNativeBanner.Companion.getInstance().showBanner(this, adLayout, 0, false);
        } else {
            pdfreader.pdfviewer.free.officetool.a.bm.PreviewBanner.Companion.getInstance().showBanner(this, adLayout, 0, true);
        }
    }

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
