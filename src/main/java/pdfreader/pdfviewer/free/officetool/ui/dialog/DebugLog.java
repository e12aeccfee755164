/*
 * Runnable that shows the soft keyboard for the rename dialog's name field, using the system
 * service looked up by a decoded name.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.view.inputmethod.InputMethodManager;

import app.crypto.StringDecoder;

public final class DebugLog implements Runnable {

	public final RenameDialog dialog;

	public DebugLog(RenameDialog renameDialog) {
		dialog = renameDialog;
	}
	

	@Override // java.lang.Runnable
	public final void run() {
		RenameDialog renameDialog = dialog;
		InputMethodManager inputMethodManager =
				(InputMethodManager) renameDialog.nameInput.getContext().getSystemService(
						StringDecoder.decode("", ""));
		// Flag 0 requests no special show behaviour; the cast and this call fail if the lookup
		// returns null or another type.
		inputMethodManager.showSoftInput(renameDialog.nameInput, 0);
	}
}
