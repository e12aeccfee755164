package broadcast;

import android.content.BroadcastReceiver;

/** A receiver that the app registers for its own broadcasts only. */
public abstract class NotExportedReceiver extends BroadcastReceiver {
}
