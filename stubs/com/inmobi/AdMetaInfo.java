// Stand-in for InMobi's ad meta info (com.inmobi.ads; the SDK is not served here): a type app.feedback.ActionRunnable passes on.
package com.inmobi.ads;

public final class AdMetaInfo {
}
