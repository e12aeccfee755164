// Stand-in for an InMobi SDK internal type (com.inmobi.media, shrunk name vc) that app.feedback.ActionRunnable passes on.
package com.inmobi.media;

public final class vc_2 {
}
