// Stand-in for InMobi's internal ad model (com.inmobi.media, shrunk name; the SDK is not served here).
package com.inmobi.media;

public final class c8_2 {
}
