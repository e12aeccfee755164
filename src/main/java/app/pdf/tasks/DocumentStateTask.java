/*
 * Applies the outcome of opening a document on the UI thread, where OpenDocumentTask posts it with
 * code 1 (core present), 2 (password needed) or 3 (no core). Code 1 clears the loading UI and
 * builds the document view from the saved state. Code 2 tries the stored password before falling
 * back to a password dialog. Code 3 moves the activity to view state 2, and any other code does
 * nothing.
 */
package app.pdf.tasks;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;
import com.lorretec.pdfeditor.viewer.dialog.EnterPasswordDialog;
import com.lorretec.pdfeditor.viewer.dialog.CenterInDialog;

public final class DocumentStateTask implements Runnable {
    public final BasePDFBrowserActivity activity;
    public final int resultCode;
    public final boolean showDialog;


    public DocumentStateTask(BasePDFBrowserActivity activity, int resultCode, boolean showDialog) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.showDialog = showDialog;
    }

    @Override
    public final void run() {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        // The task can arrive after the activity has started closing, so nothing is touched in
        // that case.
        if (!basePDFBrowserActivity.isFinishing() && !basePDFBrowserActivity.isDestroyed()) {
            boolean showDialog = this.showDialog;
            int resultCode = this.resultCode;
            if (resultCode != 1) {
                if (resultCode != 2) {
                    if (resultCode == 3) {
                        basePDFBrowserActivity.updateLoadingState(true, true);
                        basePDFBrowserActivity.setViewState(2);
                        basePDFBrowserActivity.hideLoading();
                    }
                } else {
                    Bundle bundle = basePDFBrowserActivity.savedState;
                    // The password dialog appears when no password is stored, when the core is
                    // missing, or when the stored password is rejected. Its listener keeps the
                    // saved bundle so the view can be restored after the password is entered.
                    if (TextUtils.isEmpty(basePDFBrowserActivity.password) || basePDFBrowserActivity.core == null || !basePDFBrowserActivity.core.authenticatePassword(basePDFBrowserActivity.password)) {
                        basePDFBrowserActivity.onPasswordRequired(1);
                        PasswordDialogListener passwordDialogListener = new PasswordDialogListener(basePDFBrowserActivity, bundle);
                        EnterPasswordDialog enterPasswordDialog = new EnterPasswordDialog();
                        enterPasswordDialog.passwordCallback = passwordDialogListener;
                        basePDFBrowserActivity.passwordDialog = enterPasswordDialog;
                        basePDFBrowserActivity.setImmersive(false);
                        basePDFBrowserActivity.passwordDialog.showFragment(basePDFBrowserActivity.getSupportFragmentManager());
                    } else {
                        if (showDialog) {
                            basePDFBrowserActivity.finishLoading(1, "");
                        }
                        basePDFBrowserActivity.initDocumentView(bundle);
                    }
                    // Runs on both password paths, so the loading indicator is hidden even while
                    // the dialog waits.
                    basePDFBrowserActivity.hideLoading();
                }
            } else {
                // With showDialog set, finishLoading closes the loading state; otherwise only the
                // loading dialog, if one exists, is dismissed.
                if (showDialog) {
                    basePDFBrowserActivity.finishLoading(1, "");
                } else {
                    CenterInDialog centerInDialog = basePDFBrowserActivity.loadingDialog;
                    if (centerInDialog != null) {
                        centerInDialog.dismiss();
                    }
                }
                basePDFBrowserActivity.initDocumentView(basePDFBrowserActivity.savedState);
            }
        }
    }
}
