/*
 * Handler that forwards messages to a target held only by a weak reference, so queued messages do
 * not keep the target reachable; messages arriving after it is collected are dropped.
 */
package app.pdfreader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class WeakHandler<T extends WeakHandler.MessageTarget> extends Handler {
    public final WeakReference<T> target;

    public WeakHandler(T messageTarget) {
        this.target = new WeakReference<>(messageTarget);
        if (messageTarget instanceof Context) {
            new WeakReference<>((Context) messageTarget);
        } else if (messageTarget instanceof Fragment) {
            Context context = ((Fragment) messageTarget).getContext();
            if (context != null) {
                new WeakReference<>(context);
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        T t = this.target.get();
        if (t != null) {
            try {
                t.onMessage();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static interface MessageTarget {
        void onMessage();
    }
}
