// Stand-in for an InMobi SDK internal type (com.inmobi.media, shrunk name w1) that app.shim.ActionTaskRunnable passes on.
package com.inmobi.media;

public final class w1_2 {
}
