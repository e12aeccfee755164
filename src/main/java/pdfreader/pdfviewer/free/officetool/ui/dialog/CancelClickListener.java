/*
 * Click listener that dismisses the rename dialog it was built with, without calling
 * confirmRename.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final RenameDialog dialog;

    public CancelClickListener(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
