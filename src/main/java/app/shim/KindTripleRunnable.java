package app.shim;

import android.view.ViewGroup;

import com.inmobi.media.g6_2;
import com.inmobi.media.o8_2;
import com.inmobi.media.w8_2;

// Runnable with three captured values; kind picks the call they are passed to:
//   0: g6_2.a(g6_2, String, String)
//   other: o8_2.a(o8_2, w8_2, ViewGroup)
public final class KindTripleRunnable implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public KindTripleRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                g6_2.a((g6_2) first, (String) second, (String) third);
                return;
            }
            default: {
                o8_2.a((o8_2) first, (w8_2) second, (ViewGroup) third);
            }
        }
    }
}
