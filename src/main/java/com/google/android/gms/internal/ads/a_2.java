package com.google.android.gms.internal.ads;

/**
 * The app's own helpers that the shrunk build merged into this package (not a Google Mobile Ads class).
 * a: linear interpolation from start to end.
 */
public final class a_2 {
    private a_2() {
    }

    /** start + fraction * (end - start). */
    public static float a(float end, float start, float fraction, float from) {
        return from + fraction * (end - start);
    }

    /** Debug ad order: adds the chosen sources (three hidden name pairs: blank) to the order list. */
    public static void e(String first, String second, org.json.JSONArray order, String third, String fourth,
                         String fifth, String sixth) {
        order.put(first + second);
        order.put(third + fourth);
        order.put(fifth + sixth);
    }
}
