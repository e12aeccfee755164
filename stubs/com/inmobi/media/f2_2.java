// Stand-in for an InMobi SDK internal type (com.inmobi.media, shrunk name f2) that app.shim.DismissFragmentRunnable passes on.
package com.inmobi.media;

public final class f2_2 {
}
