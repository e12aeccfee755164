/*
 * Runnable that, when run, calls d4_2.a on the stored target with null as the middle argument and
 * the stored flag.
 */
package app.shim;

import com.inmobi.media.d4_2;

public final class TargetFlagRunnable implements Runnable {
    public final d4_2 target;

    public final boolean enabled;

    public TargetFlagRunnable(d4_2 target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        d4_2.a(this.target, null, enabled);
    }

}
