package consent;

import android.app.Activity;

/**
 * Asks for the privacy consent that ads need. The consent SDK is not served here, so no consent form is
 * loaded: request() only keeps the listener of the screen that asked.
 */
public final class ConsentFormManager {
    private static ConsentFormManager instance;
    public Object listener;

    public static synchronized ConsentFormManager getInstance() {
        if (instance == null) {
            instance = new ConsentFormManager();
        }
        return instance;
    }

    public void request(Activity activity, Object listener) {
        this.listener = listener;
    }
}
