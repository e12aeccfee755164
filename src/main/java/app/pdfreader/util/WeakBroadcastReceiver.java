/*
 * Forwards broadcasts to a listener held through a weak reference, so a registered receiver does
 * not keep the listener alive.
 */
package app.pdfreader.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public final class WeakBroadcastReceiver<T extends WeakBroadcastReceiver.ActionListener> extends BroadcastReceiver {
    public final WeakReference<T> listenerRef;

    public interface ActionListener {
        void onAction(String action, Intent intent);
    }

    public WeakBroadcastReceiver(T listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        T listener = listenerRef.get();
        // Broadcasts with no action, or that arrive after the listener was collected, are dropped
        // silently.
        if (action != null && listener != null) {
            listener.onAction(action, intent);
        }
    }
}
