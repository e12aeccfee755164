/*
 * Callback that receives a Boolean result for the welcome activity. True stamps the current time
 * and marks the activity as restored, and false schedules a delayed ad check instead.
 */
package pdfreader.pdfviewer.free.officetool.ui;

import functions.Callback1;

public final class WelcomeAdCallback implements Callback1 {

	public final R3WelcomeOpenAdsActivity welcomeActivity;
	public WelcomeAdCallback(R3WelcomeOpenAdsActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}


	@Override // functions.Callback1
	public final Object invoke(Object obj) {
		// The cast and the unboxing in the if below throw if obj is null or is not a Boolean.
		Boolean bool = (Boolean) obj;
		int keyFlag = R3WelcomeOpenAdsActivity.DEFAULT_KEY_FLAG;
		R3WelcomeOpenAdsActivity welcomeActivity = this.welcomeActivity;
		welcomeActivity.getClass();
		if (bool) {
			welcomeActivity.savedTimestamp = System.currentTimeMillis();
			welcomeActivity.wasRestored = true;
			return null;
		}
		welcomeActivity.postDelayedAdCheck();
		return null;
	}
}
