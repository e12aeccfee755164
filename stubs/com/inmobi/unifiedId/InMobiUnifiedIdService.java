// Stand-in for InMobi's unified-id service (com.inmobi.unifiedId; the SDK is not served here): the call app.shim.KindUnifiedIdRunnable makes; does nothing.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    public static void a() {
    }
}
