/*
 * Runnable that, when run, makes one of two static calls: o3_2.E for kind 0,
 * InMobiUnifiedIdService.a for any other kind.
 */
package app.shim;

import com.inmobi.media.o3_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class KindUnifiedIdRunnable implements Runnable {

    public final int kind;

    public KindUnifiedIdRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                o3_2.E();
                return;
            }
            default: {
                InMobiUnifiedIdService.a();
            }
        }
    }
}
