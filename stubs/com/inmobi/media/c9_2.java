// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name c9; the SDK is not served here): a type androidx.window.embedding.f_2 passes on.
package com.inmobi.media;

public final class c9_2 {
}
