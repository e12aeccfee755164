// Stands in for an InMobi SDK internal (shrunk name ld; the unified-id result hand-off) that
// app.pdf.tasks.TaskDispatcher's last kind calls; no SDK runs here.
package com.inmobi.media;

import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import org.json.JSONObject;

public final class ld_2 {
    public static void b(InMobiUnifiedIdInterface callback, JSONObject ids, Error error) {
    }
}
