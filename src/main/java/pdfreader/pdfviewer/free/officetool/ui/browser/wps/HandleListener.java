/*
 * Delete-confirm listener for one file in the WPS browser, following the same steps as its PDF
 * counterpart. The file is first stored as the activity's selected file. A cleared stale URI
 * permission leads to a new file-access request. Otherwise a one-item FileDeleter, carrying a
 * WpsDeleteCallback, is posted to the EventBus.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.wps;

import deletion.WpsDeleteCallback;

import app.recentfiles.FileDeleter;
import app.recentfiles.FileListManager;
import app.share.AppUtils;

import event.EventBus;

import java.util.ArrayList;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog;

public final class HandleListener implements DeleteConfirmDialog.DeleteListener {

	public final WPSBrowserActivity.FileActionListener owner;
	public final R3DocxFileInfo fileInfo;

	public HandleListener(WPSBrowserActivity.FileActionListener j, R3DocxFileInfo r3DocxFileInfo) {
		this.owner = j;
		this.fileInfo = r3DocxFileInfo;
	}

	@Override // pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog.DeleteListener
	public final void delete() {
		R3DocxFileInfo r3DocxFileInfo = fileInfo;
		// Nothing happens when no file info was supplied.
		if (r3DocxFileInfo != null) {
			WPSBrowserActivity wPSBrowserActivity = owner.outer;
			wPSBrowserActivity.selectedFileInfo = r3DocxFileInfo;
			if (AppUtils.clearStaleUriPermission(wPSBrowserActivity, r3DocxFileInfo.getFilePath())) {
				WPSBrowserActivity.requestFileAccess(r3DocxFileInfo.getFilePath(), "", "", wPSBrowserActivity, true);
			} else if (wPSBrowserActivity.selectedFileInfo != null) {
				ArrayList arrayList = new ArrayList();
				arrayList.add(wPSBrowserActivity.selectedFileInfo);
				FileListManager recentFileManager = FileListManager.getInstance(wPSBrowserActivity);
				WpsDeleteCallback loadHeavyResources = new WpsDeleteCallback(wPSBrowserActivity);
				recentFileManager.getClass();
				EventBus.getInstance().post(new FileDeleter(recentFileManager, arrayList, recentFileManager.context, loadHeavyResources));
			}
		}
	}
}
