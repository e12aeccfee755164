package receiver;

import android.content.BroadcastReceiver;

/** A receiver that the app registers for broadcasts from other apps. */
public abstract class ExportedReceiver extends BroadcastReceiver {
}
