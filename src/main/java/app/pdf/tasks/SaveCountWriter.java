/*
 * Runs on the activity's handler after a save confirmation. If a loading dialog is showing, it is
 * dismissed and its reference cleared. The edit_save_pdf_count preference is then incremented.
 */
package app.pdf.tasks;

import android.content.SharedPreferences;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;
import com.lorretec.pdfeditor.viewer.dialog.CenterInDialog;

import app.pdfreader.util.RatePrefs;

public final class SaveCountWriter implements Runnable {
    public final SaveCountPoster poster;

    public SaveCountWriter(SaveCountPoster poster) {
        this.poster = poster;
    }

    @Override
    public final void run() {
        SaveCountPoster poster = this.poster;
        CenterInDialog dialog = poster.owner.activity.loadingDialog;
        PdfSaveDialogListener owner = poster.owner;
        if (dialog != null) {
            dialog.dismiss();
            owner.activity.loadingDialog = null;
        }
        SharedPreferences preferences = RatePrefs.getPrefs(owner.activity);
        int i;
        try {
            i = preferences.getInt("edit_save_pdf_count", 0);
        } catch (Exception e) {
            e.printStackTrace();
            // If reading fails, the counter becomes -1, so the increment stores 0 and the count
            // restarts.
            i = -1;
        }
        BasePDFBrowserActivity activity = owner.activity;
        i++;
        SharedPreferences editPrefs = RatePrefs.getPrefs(activity);
        try {
            editPrefs.edit().putInt("edit_save_pdf_count", i).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
