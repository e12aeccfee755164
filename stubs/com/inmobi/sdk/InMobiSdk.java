package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** Stand-in for InMobi's InMobiSdk; init completes on the main looper without error (not served by any registry): only the members the app calls; no network. */
public final class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    private InMobiSdk() {}

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
    }

    /** The SDK's internal init step (app.sdk.DeferredCall kind 0): completes as init does. */
    public static void a(Context context, String accountId, SdkInitializationListener listener, long initTime) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
    }

    public static void setLogLevel(LogLevel level) {}

    public static void b() {}

    /** androidx.window.embedding.f_2 kind 15. */
    public static void c(SdkInitializationListener listener, String value) {}
}
