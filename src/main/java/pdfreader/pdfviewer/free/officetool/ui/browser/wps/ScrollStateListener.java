/*
 * Action that refreshes the owning WPS browser activity's file list with true and returns null.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.wps;

import functions.Action;

public final class ScrollStateListener implements Action {
	public final WPSBrowserActivity.FileActionListener owner;
	public ScrollStateListener(WPSBrowserActivity.FileActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final Object invoke() {
		WPSBrowserActivity outer = owner.outer;
		outer.refreshList(true);
		return null;
	}
}
