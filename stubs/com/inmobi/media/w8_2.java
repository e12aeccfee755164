// Stand-in for an InMobi SDK internal type (com.inmobi.media, shrunk name w8) that app.shim.KindTripleRunnable passes on.
package com.inmobi.media;

public final class w8_2 {
}
