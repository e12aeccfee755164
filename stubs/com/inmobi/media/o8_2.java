// Stand-in for InMobi's internal ad fragment click handler (com.inmobi.media, shrunk name; the SDK is not served here).
package com.inmobi.media;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class o8_2 {
    /** app.pdf.tasks.UiTaskRunner kind 12. */
    public static void a(WeakReference<?> fragment) {
    }

    public static void a(o8_2 fragment, c8_2 ad, View view) {
    }

    public static void a(o8_2 fragment, w8_2 ad, ViewGroup parent) {
    }
}
