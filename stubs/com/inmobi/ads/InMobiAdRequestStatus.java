// Stand-in for InMobi's ad request status (com.inmobi.ads; the SDK is not served here): a type androidx.window.embedding.f_2 kind 9 passes on.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
