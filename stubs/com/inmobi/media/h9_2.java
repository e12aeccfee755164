// Stands in for an InMobi SDK internal type (shrunk name h9) that app.shim.ActionTaskRunnable kind 0 passes on.
package com.inmobi.media;

public final class h9_2 {
}
