/*
 * Click listener that passes its two stored strings to RenameDialog.confirmRename, so the button
 * and the keyboard done action share one rename path.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final RenameDialog dialog;
    public final String firstText;
    public final String secondText;

    public ConfirmClickListener(RenameDialog dialog, String firstText, String secondText) {
        this.dialog = dialog;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.confirmRename(firstText, secondText);
    }
}
