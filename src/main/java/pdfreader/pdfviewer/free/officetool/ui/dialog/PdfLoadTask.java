/*
 * Opens the dialog's file as a PDF to learn whether it needs a password. It then syncs the file
 * record's encrypted flag and the dialog's lock icon with that result in a callback posted through
 * UiThread. run returns early for a missing record or an empty path. If opening throws, it posts a
 * UiTaskRunner, and every run that reaches the open also posts updateEncryptionState. That method
 * ignores a null core and otherwise releases the core after the check.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.lorretec.pdfeditor.PDFCore;

import app.pdf.tasks.UiTaskRunner;
import utils.UiThread;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class PdfLoadTask implements Runnable {
    public final MoreDialog dialog;

    public PdfLoadTask(MoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void run() {
        if (dialog.fileInfo == null || TextUtils.isEmpty(dialog.fileInfo.getFilePath())) {
            return;
        }

        PDFCore pdfCore = null;
        try {
            pdfCore = new PDFCore(dialog.getContext(), dialog.fileInfo.getFilePath());
        } catch (Throwable e) {
            e.printStackTrace();
            // On a failed open, this runner is posted before the update in finally. That update
            // then receives a null core and does nothing.
            UiThread.post(new UiTaskRunner(this, 17));
        } finally {
            final PDFCore finalPdfCore = pdfCore;
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    updateEncryptionState(PdfLoadTask.this, finalPdfCore);
                }
            });
        }
    }

    public static void updateEncryptionState(PdfLoadTask task, PDFCore pdfCore) {
        if (pdfCore != null) {
            MoreDialog dialog = task.dialog;
            R3DocxFileInfo fileInfo = dialog.fileInfo;

            if (fileInfo != null) {
                // The icon changes only when the flag actually flips, so repeated checks with the
                // same result leave the record and views untouched.
                if (pdfCore.needsPassword()) {
                    if (!fileInfo.isEncrypted()) {
                        fileInfo.setEncrypted(true);
                        dialog.lockIcon.setVisibility(View.VISIBLE);
                    }
                } else if (fileInfo.isEncrypted()) {
                    fileInfo.setEncrypted(false);
                    dialog.lockIcon.setVisibility(View.GONE);
                }
            }

            // The core is released in the posted callback once the check is done. Errors during
            // release are printed and swallowed.
            try {
                pdfCore.onDestroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
