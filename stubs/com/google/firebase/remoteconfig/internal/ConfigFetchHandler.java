// Stand-in for Firebase Remote Config's fetch handler (Firebase cannot start here without the maker's keys): only the
// fetch-response type that com.zaldadex.upgradelib.helper.CallbackAdapter2 hands on as a task result.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static class a_2 {
    }

    /** app.util3.CallbackAdapter's continuation; nothing is fetched here. */
    public com.google.android.gms.tasks.Task<?> b(long minimumFetchInterval, com.google.android.gms.tasks.Task<?> task, java.util.Map<String, String> headers) {
        return null;
    }
}
