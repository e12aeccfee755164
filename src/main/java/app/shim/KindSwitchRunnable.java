/*
 * Runnable that runs a single no-argument static call from one of four ad-library classes, picked
 * by the kind fixed at construction.
 */
package app.shim;

import com.inmobi.media.fb_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.hd_2;
import com.inmobi.media.oe_2;

public final class KindSwitchRunnable implements Runnable {
    public final int kind;

    public KindSwitchRunnable(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds 0, 1 and 2 map to their own call; any other value, such as 3 or -1, reaches
        // oe_2.b. The breaks stop each case from falling into the next.
        switch (this.kind) {
            case 0: {
                // -> fb_2.e()
                fb_2.e();
                break;
            }
            case 1: {
                // -> h2_2.a()
                h2_2.a();
                break;
            }
            case 2: {
                // -> hd_2.g()
                hd_2.g();
                break;
            }
            default: {
                // -> oe_2.b()
                oe_2.b();
            }
        }
    }
}
