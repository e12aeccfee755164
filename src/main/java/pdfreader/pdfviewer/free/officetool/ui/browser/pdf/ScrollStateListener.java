/*
 * Action that asks the owning PDF browser activity to refresh its file list, passing true, and
 * returns null as its result.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import functions.Action;

public final class ScrollStateListener implements Action {

	public final PDFBrowserActivity.FileActionListener owner;
	public ScrollStateListener(PDFBrowserActivity.FileActionListener k) {
		owner = k;
	}


	@Override // functions.Action
	public final Object invoke() {
		int stateFlag = PDFBrowserActivity.stateFlag;
		BasePDFBrowserActivity basePDFBrowserActivity = owner.outer;
		basePDFBrowserActivity.refreshList(true);
		return null;
	}
}
