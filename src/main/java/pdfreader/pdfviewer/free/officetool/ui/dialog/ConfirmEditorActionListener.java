/*
 * Editor action listener that runs the rename dialog's confirmRename with its two stored strings
 * when the keyboard's done action fires.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ConfirmEditorActionListener implements TextView.OnEditorActionListener {

	public final RenameDialog dialog;
	public final String firstText;
	public final String secondText;

	public ConfirmEditorActionListener(RenameDialog renameDialog, String str, String str2) {
		this.dialog = renameDialog;
		this.firstText = str;
		this.secondText = str2;
	}


	@Override // android.widget.TextView.OnEditorActionListener
	public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		// 6 is EditorInfo.IME_ACTION_DONE. Returning false for other actions leaves them to
		// default handling, while true marks done as consumed.
		if (i != 6) {
			return false;
		}
		dialog.confirmRename(firstText, secondText);
		return true;
	}
}
