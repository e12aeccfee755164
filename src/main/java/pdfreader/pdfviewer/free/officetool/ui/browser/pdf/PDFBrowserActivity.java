package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

/** PLACEHOLDER from branch home: only the start(...) its callers use; the real viewer (branch pdf) replaces it. */
public class PDFBrowserActivity extends AppCompatActivity {
    public static void start(Activity act, String path, boolean fromOut, String from, String originScene, boolean damage) {
        act.startActivity(new Intent(act, PDFBrowserActivity.class).setData(Uri.fromFile(new File(path))));
    }
}
