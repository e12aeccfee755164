/*
 * Opens the document behind the activity's URI and reports back through DocumentStateTask on the
 * UI thread. It posts code 2 when a password is needed, 1 when a core remains, and 3 otherwise.
 * Opening happens only when no core exists yet, a URI is set and the intent action is VIEW. A core
 * that already existed is reported as code 1 without being reopened.
 */
package app.pdf.tasks;

import android.net.Uri;
import android.text.TextUtils;

import com.lorretec.pdfeditor.PDFCore;
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import app.provider.DocumentCache;

public final class OpenDocumentTask implements Runnable {
    public final BasePDFBrowserActivity activity;
    public final boolean askPassword;

    public OpenDocumentTask(BasePDFBrowserActivity activity, boolean askPassword) {
        this.activity = activity;
        this.askPassword = askPassword;
    }

    @Override
    public void run() {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        PDFCore core = basePDFBrowserActivity.core;
        boolean borrowEditText = this.askPassword;
        String data = "";
        try {
            if (core == null && basePDFBrowserActivity.documentUri != null) {
                if ("android.intent.action.VIEW".equals(basePDFBrowserActivity.getIntent().getAction())) {
                    data = Uri.decode(basePDFBrowserActivity.documentUri.getEncodedPath());
                    // Falls back to the full URI string when the URI has no path.
                    if (data == null) {
                        data = basePDFBrowserActivity.documentUri.toString();
                    }
                    basePDFBrowserActivity.core = BasePDFBrowserActivity.openDocument(basePDFBrowserActivity, data);
                    // If the activity closed during the open, nothing is posted; otherwise the
                    // pending document cache is cleared.
                    if (basePDFBrowserActivity.isFinishing() || basePDFBrowserActivity.isDestroyed()) {
                        return;
                    } else {
                        DocumentCache.pending = null;
                    }
                }
                PDFCore core2 = basePDFBrowserActivity.core;
                // Returns before counting pages, leaving the password step to the code-2 task.
                if (core2 != null && core2.needsPassword()) {
                    basePDFBrowserActivity.runOnUiThread(new DocumentStateTask(basePDFBrowserActivity, 2, borrowEditText));
                    return;
                }
                PDFCore core3 = basePDFBrowserActivity.core;
                if (core3 != null) {
                    int pageNum = core3.countPages();
                    // A document with zero pages is dropped, so it is reported as code 3.
                    if (pageNum == 0) {
                        basePDFBrowserActivity.core = null;
                    } else {
                        pageNum = basePDFBrowserActivity.core.countPages();
                        basePDFBrowserActivity.updateLoadingState(false, true);
                    }
                }
            }
            if (basePDFBrowserActivity.core == null) {
                if (basePDFBrowserActivity.documentUri != null && TextUtils.isEmpty(data)) {
                    Uri.decode(basePDFBrowserActivity.documentUri.getEncodedPath());
                }
                basePDFBrowserActivity.runOnUiThread(new DocumentStateTask(basePDFBrowserActivity, 3, borrowEditText));
            } else {
                basePDFBrowserActivity.runOnUiThread(new DocumentStateTask(basePDFBrowserActivity, 1, borrowEditText));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
