// Stand-in for InMobi's internal ad view holder (com.inmobi.media, shrunk name; the SDK is not served here).
package com.inmobi.media;

public final class g8_2 {
    public static final class a_2 {
    }
}
