// Stand-in for Firebase Remote Config's fetch handler (Firebase cannot start here without the maker's keys): only the
// fetch-response type that com.zaldadex.upgradelib.helper.CallbackAdapter2 hands on as a task result.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static class a_2 {
    }
}
