// Stand-in for InMobi's internal view-height animation helper (com.inmobi.media, shrunk name; the SDK is not served here).
package com.inmobi.media;

import android.animation.ValueAnimator;
import android.view.View;

public final class r0_2 {
    public static void a(g8_2.a_2 owner, View view, ValueAnimator animation) {
    }

    public static void b(g8_2.a_2 owner, View view, ValueAnimator animation) {
    }
}
