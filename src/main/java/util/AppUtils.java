package util;

import java.io.File;

/** Minimal: only the member the office viewer calls (owner: found-b). */
public class AppUtils {
    /** Whether the splash has logged this process's first open (set by the splash, cleared when it ends). */
    public static boolean enabled;

    public static void logTapEvent(android.content.Context context, String eventName) {
        logEventWithParam(context, app.crypto.StringDecoder.decode("", ""), eventName);
    }

    public static void logRateEvent(android.content.Context context, String rateValue) {
        logEventWithParam(context, app.crypto.StringDecoder.decode("", ""), rateValue);
    }

    public static void logErrorEvent(android.content.Context context, String errorType) {
        logEventWithParam(context, app.crypto.StringDecoder.decode("", ""), errorType);
    }

    /** Logs an event with one value; an event without a name or value is not logged. */
    public static void logEventWithParam(android.content.Context context, String eventName, String parameterValue) {
        if (context == null || android.text.TextUtils.isEmpty(eventName) || android.text.TextUtils.isEmpty(parameterValue)) {
            return;
        }
        events.Analytics.getInstance().logEvent(eventName + " " + parameterValue);
    }

    public static boolean isRtlLocale(android.content.Context context) {
        return android.text.TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().getLocales().get(0)) == 1;
    }

    /** The device check for the popup animation work-around; no maker name is known here, so no device matches. */
    public static boolean isVivoDevice() {
        return false;
    }

    /** The crash-log folder, as app.share.AppUtils.getCrashDir makes it (external files dir /crash). */
    public static String getCrashDir(android.content.Context context) {
        File dir = new File(context.getExternalFilesDir(null), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** A one-element list (the images-to-PDF repository's default album group). */
    public static <T> java.util.List<T> singletonListOf(T element) {
        return java.util.Collections.singletonList(element);
    }

    /**
     * Adds the ids of a server order (a JSON array) that carry the standard source's prefix (hidden: blank) as ad
     * specs, with the slot's position key (the ad-list builder's call).
     */
    public static void parseOrderConfig(android.content.Context context, adposition.AdPositionConfig position,
                                        Object commonConfig, String adOrder, java.util.List<adspec.AdSpec> orders) {
        if (android.text.TextUtils.isEmpty(adOrder)) {
            return;
        }
        try {
            org.json.JSONArray ids = new org.json.JSONArray(adOrder);
            for (int i = 0; i < ids.length(); i++) {
                String id = ids.getString(i);
                if (id.isEmpty()) {
                    continue;
                }
                androidx.appcompat.widget.u_2 request = new androidx.appcompat.widget.u_2(id, 7);
                if (position != null) {
                    ((android.os.Bundle) request.b).putString("ad_position_key", position.key);
                }
                orders.add(new adspec.AdSpec(null, id, request));
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    public static void parseOrderConfigDefault(android.content.Context context, java.util.List<adspec.AdSpec> orders,
                                               String adOrder, Object commonConfig) {
        parseOrderConfig(context, null, commonConfig, adOrder, orders);
    }
}
