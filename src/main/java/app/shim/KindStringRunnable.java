/*
 * Runnable that holds a g6_2 target and two strings and, when run, passes all three to one of two
 * static g6_2 methods.
 */
package app.shim;

import com.inmobi.media.g6_2;

public final class KindStringRunnable implements Runnable {
    public final g6_2 target;

    public final String first;

    public final String second;

    public final int kind;

    public KindStringRunnable(g6_2 target, String first, String second, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only kind 0 selects g6_2.e; every other kind selects g6_2.c with the same arguments.
        switch (this.kind) {
            case 0: {
                g6_2.e(target, this.first, this.second);
                break;
            }
            default: {
                g6_2.c(target, this.first, this.second);
            }
        }
    }
}
