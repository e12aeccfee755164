// Stand-in for InMobi's unified-id service (com.inmobi.unifiedId; the SDK is not served here): the calls
// app.shim.KindUnifiedIdRunnable and app.ui.dispatch.RunnableDispatcher kind 14 make; nothing is fetched.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    public static void a() {
    }

    public static void b(InMobiUnifiedIdInterface callback) {
    }
}
