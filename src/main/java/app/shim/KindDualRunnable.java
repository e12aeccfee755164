package app.shim;

import com.inmobi.media.gb_2;
import com.inmobi.media.m1_2;

// import listener.HandleListener; (kind 1 calls settings.Settings.apply(HandleListener, int, Vector): listener.HandleListener and that member were never recovered)

// import java.util.Vector;

// import settings.Settings;

// Runs one of two captured calls; the constructor used picks which one.
public final class KindDualRunnable implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public final int value;

    public KindDualRunnable(m1_2 first, gb_2 second, int value) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    // public KindDualRunnable(HandleListener first, int value, Vector second) {
        // this.kind = 1;
        // this.first = first;
        // this.value = value;
        // this.second = second;
    // }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                m1_2.a((m1_2) first, (gb_2) second, value);
                return;
            }
            // default: {
                // Settings.apply((HandleListener) first, value, (Vector) second);
                // return;
            // }
        }
    }
}
