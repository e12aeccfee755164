/*
 * Captures the arguments for one of two static calls and replays that call when run, for example
 * after being posted to a thread or handler. The fields are written once in a constructor, and
 * kind tells run how to cast first and second back to their real types.
 */
package app.shim;

import com.inmobi.media.e5_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.t7_2;

// Runs one of two captured calls; the constructor used picks which one.
public final class DualModeRunnable implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public final boolean flag;

    /**
     * Kind 0: first holds the String and second holds the e5_2.
     */
    public DualModeRunnable(String first, boolean flag, e5_2 second) {
        this.kind = 0;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    /**
     * Kind 1: first holds the t7_2.c_2 and second holds the t7_2.
     */
    public DualModeRunnable(t7_2.c_2 first, t7_2 second, boolean flag) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                h2_2.c((String) first, flag, (e5_2) second);
                return;
            }
            // Any kind other than 0 takes this branch; the constructors only ever set kinds 0 and
            // 1.
            default: {
                t7_2.c_2.a((t7_2.c_2) first, (t7_2) second, flag);
                return;
            }
        }
    }

}
