// Stands in for InMobi's unified-id callback type (com.inmobi.unifiedId; the SDK is not served here).
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
