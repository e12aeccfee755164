/*
 * Delete-confirm listener for one file in the PDF browser. On confirm it first marks the file as
 * the browser activity's selected file. If AppUtils reports that a stale URI permission was
 * cleared, it asks for file access again. Otherwise it wraps the file in a one-item list and posts
 * a FileDeleter to the EventBus, with a WpsDeleteCallback bound to the activity.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import deletion.WpsDeleteCallback;

import app.recentfiles.FileDeleter;
import app.recentfiles.FileListManager;
import app.share.AppUtils;

import event.EventBus;

import java.util.ArrayList;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog;

public final class HandleListener implements DeleteConfirmDialog.DeleteListener {

	public final PDFBrowserActivity.FileActionListener owner;
	public final R3DocxFileInfo fileInfo;

	public HandleListener(PDFBrowserActivity.FileActionListener k, R3DocxFileInfo r3DocxFileInfo) {
		owner = k;
		fileInfo = r3DocxFileInfo;
	}


	@Override // pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog.DeleteListener
	public final void delete() {
		R3DocxFileInfo r3DocxFileInfo = fileInfo;
		// A null file info makes delete do nothing.
		if (r3DocxFileInfo != null) {
			PDFBrowserActivity pDFBrowserActivity = owner.outer;
			pDFBrowserActivity.selectedFileInfo = r3DocxFileInfo;
			if (AppUtils.clearStaleUriPermission(pDFBrowserActivity, r3DocxFileInfo.getFilePath())) {
				PDFBrowserActivity.requestFileAccess(r3DocxFileInfo.getFilePath(), "", "", pDFBrowserActivity, true);
			} else if (pDFBrowserActivity.selectedFileInfo != null) {
				ArrayList arrayList = new ArrayList();
				arrayList.add(pDFBrowserActivity.selectedFileInfo);
				FileListManager recentFileManager = FileListManager.getInstance(pDFBrowserActivity);
				WpsDeleteCallback callback = new WpsDeleteCallback(pDFBrowserActivity);
				recentFileManager.getClass();
				EventBus.getInstance().post(new FileDeleter(recentFileManager, arrayList, recentFileManager.context, callback));
			}
		}
	}
}
