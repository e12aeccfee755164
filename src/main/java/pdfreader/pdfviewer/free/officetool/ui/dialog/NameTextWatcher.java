/*
 * Checks the name typed into the rename dialog each time it changes. Non-empty text shows the
 * clear icon and hides the input overlay. It then builds a candidate file name by appending a
 * decoded string and the expected suffix, unless the trimmed text already contains a decoded
 * marker and ends in that suffix. The candidate is looked up in the target directory: the name
 * view is selected when no such file exists or the match is the file being renamed, and deselected
 * when another file already has that name. Empty text reverses the icon and overlay and deselects
 * the name view.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.crypto.StringDecoder;
import app.log.Logger2;
import app.share.FileUtils;
import app.util3.MiscHelpers;

import java.io.File;

public final class NameTextWatcher implements TextWatcher {

	public final RenameDialog dialog;
	public final AppCompatImageView clearIcon;
	/**
	 * Extension the final name should carry; it is compared with FileUtils.getExtension of the
	 * trimmed text.
	 */
	public final String suffix;
	/**
	 * Folder in which the candidate name is checked for an existing file.
	 */
	public final String directory;
	public final TextView nameView;

	public NameTextWatcher(RenameDialog renameDialog, AppCompatImageView appCompatImageView,
						   String str, String str2, TextView appCompatTextView) {
		this.dialog = renameDialog;
		this.clearIcon = appCompatImageView;
		this.suffix = str;
		this.directory = str2;
		this.nameView = appCompatTextView;
	}


	@Override // android.text.TextWatcher
	public final void afterTextChanged(Editable editable) {
		StringDecoder.decode("", "");
		editable.toString();
		Logger2.logEmpty();

		// Length is taken before trimming, so text of only spaces counts as non-empty here. It
		// then hits the empty-trim return, leaving the icon shown and the selection unchanged.
		if (editable.toString().length() > 0) {
			clearIcon.setVisibility(View.VISIBLE);
			dialog.inputOverlay.setVisibility(View.GONE);
			String trim = editable.toString().trim();
			if (!TextUtils.isEmpty(trim)) {
				String extension = FileUtils.getExtension(trim);
				String str5 = StringDecoder.decode("", "");
				// With the marker present, the suffix is appended only when the extension differs;
				// without the marker, it is appended unconditionally.
				if (trim.contains(str5)) {
					if (!TextUtils.equals(extension, suffix)) {
						trim = MiscHelpers.newBuilder(trim).append(StringDecoder.decode("", "")).append(suffix).toString();
					}
				} else {
					trim = MiscHelpers
							.newBuilder(trim)
							.append(StringDecoder.decode("", ""))
							.append(suffix)
							.toString();
				}
				File file2 = new File(directory, trim);
				if (file2.exists()) {
					// Matching the current path of the file being renamed is treated as valid, so
					// keeping the existing name is not flagged.
					if (file2.getPath().equals(dialog.getFileInfo().getFilePath())) {
						nameView.setSelected(true);
						return;
					} else {
						nameView.setSelected(false);
						return;
					}
				}
				// No clash in the directory leaves the name view selected.
				nameView.setSelected(true);
				return;
			}
			return;
		}
		// Empty text restores the input overlay and deselects the name view.
		clearIcon.setVisibility(View.GONE);
		dialog.inputOverlay.setVisibility(View.VISIBLE);
		nameView.setSelected(false);
	}

	/**
	 * Only the final text is inspected, so this callback and onTextChanged do nothing.
	 */
	@Override // android.text.TextWatcher
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override // android.text.TextWatcher
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}
}
