/*
 * Keeps a reference to the welcome activity for use as an ActivityCallback and adds no behaviour
 * of its own.
 */
package pdfreader.pdfviewer.free.officetool.ui;

import callback.ActivityCallback;

public final class PlaceholderDrawer implements ActivityCallback {

	public final R3WelcomeOpenAdsActivity welcomeActivity;
	public PlaceholderDrawer(R3WelcomeOpenAdsActivity welcomeOpenAdsActivity) {
		this.welcomeActivity = welcomeOpenAdsActivity;
	}


}
