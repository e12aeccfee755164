package pdfreader.pdfviewer.free.officetool.ui.browser.wps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

/** PLACEHOLDER from branch home: only the start(...) its callers use; the real viewer (branch office) replaces it. */
public class WPSBrowserActivity extends AppCompatActivity {
    public static void start(Activity act, String path, boolean fromOut, String from) {
        act.startActivity(new Intent(act, WPSBrowserActivity.class).setData(Uri.fromFile(new File(path))));
    }
}
