package androidx.appcompat.widget;

import android.os.Bundle;

/**
 * The app's ad request holder, merged into this library package by the shrinker (not an appcompat
 * class): the unit id (a) and the extras bundle (b) the ad code fills.
 */
public final class u_2 {
    public final Object a;
    public final Object b = new Bundle();

    public u_2(Object a, int kind) {
        this.a = a;
    }
}
