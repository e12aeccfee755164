/*
 * Runnable that moves the splash activity on to its next screen. If the activity is paused when
 * the runnable fires, it only records that the move is still pending.
 */
package pdfreader.pdfviewer.free.officetool.ui;

import app.crypto.StringDecoder;
import app.log.Logger2;

public final class ScrollHelper implements Runnable {

	public final R3SplashActivity splashActivity;
	public ScrollHelper(R3SplashActivity splashActivity,long j) {
		this.splashActivity = splashActivity;
	}


	@Override // java.lang.Runnable
	public final void run() {
		boolean fromIntent = R3SplashActivity.fromIntent;
		R3SplashActivity splashActivity = this.splashActivity;
		splashActivity.getClass();
		StringDecoder.decode("", "");
		System.nanoTime();
		StringDecoder.decode("", "");
		Logger2.logEmpty();

		// While paused, navigation is not done here; the pending flag is left set on the activity
		// for later handling.
		if (splashActivity.paused) {
			splashActivity.resumePending = true;
		} else {
			splashActivity.navigateNext();
		}
	}
}
