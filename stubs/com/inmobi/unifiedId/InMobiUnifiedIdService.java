// Stands in for InMobi's unified-id service (com.inmobi.unifiedId; the SDK is not served here): only the shrunk
// member b that app.ui.dispatch.RunnableDispatcher kind 14 calls; nothing is fetched.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    public static void b(InMobiUnifiedIdInterface callback) {
    }
}
