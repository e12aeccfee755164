/*
 * Runnable that carries one of two deferred calls, chosen by kind, which each constructor fixes.
 * The constructor taking a context and listener sets kind 0, and run passes its four stored values
 * to InMobiSdk.a. The e_2 constructor sets kind 1, and run calls c on that object with false, the
 * pair's b field, the stored timestamp and the key event's time.
 */
package app.sdk;

import android.content.Context;
import android.view.KeyEvent;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import io.flutter.embedding.android.KeyboardMap;
import io.flutter.embedding.android.e_2;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object extra;
    public final long time;
    public final Object data;
    /**
     * target, data, extra and time hold different types for each kind, and run casts them back, so
     * each field must come from the constructor matching kind.
     */
    public final Object target;

    public DeferredCall(Context context, String accountId, SdkInitializationListener listener, long initTime) {
        this.kind = 0;
        this.target = context;
        this.data = accountId;
        this.extra = listener;
        this.time = initTime;
    }

    @Override
    public final void run() {
        int currentKind = kind;
        switch (currentKind) {
            case 0:
                Context context = (Context) target;
                String accountId = (String) data;
                SdkInitializationListener listener = (SdkInitializationListener) extra;
                long initTime = time;
                InMobiSdk.a(context, accountId, listener, initTime);
                return;
            // Any kind other than 0 takes this branch; the constructors only ever set 0 or 1.
            default:
                e_2 keyboardManager = (e_2) target;
                KeyboardMap.a_2 keyValuePair = (KeyboardMap.a_2) data;
                KeyEvent keyEvent = (KeyEvent) extra;
                long timestamp = time;
                keyboardManager.getClass();
                keyboardManager.c(false, keyValuePair.b, timestamp, keyEvent.getEventTime());
                return;
        }
    }

    public DeferredCall(e_2 keyboardManager, KeyboardMap.a_2 keyValuePair, long timestamp, KeyEvent keyEvent) {
        this.kind = 1;
        this.target = keyboardManager;
        this.data = keyValuePair;
        this.time = timestamp;
        this.extra = keyEvent;
    }
}
