/*
 * Click listener for the rename dialog's clear icon. It empties the name field, hides the icon and
 * shows the input overlay, matching the state NameTextWatcher sets for empty text.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ClearInputListener implements View.OnClickListener {
    public final RenameDialog dialog;
    public final AppCompatImageView clearIcon;

    public ClearInputListener(RenameDialog dialog, AppCompatImageView clearIcon) {
        this.dialog = dialog;
        this.clearIcon = clearIcon;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RenameDialog dialog = this.dialog;
        // Setting empty text also fires NameTextWatcher if it is attached, which repeats these
        // visibility changes and deselects the name view.
        dialog.nameInput.setText("");
        clearIcon.setVisibility(View.GONE);
        dialog.inputOverlay.setVisibility(View.VISIBLE);
    }
}
