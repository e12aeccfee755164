// Stand-in for an InMobi SDK internal type (com.inmobi.ads.banner, shrunk name a) that app.feedback.ActionRunnable passes on.
package com.inmobi.ads.banner;

public final class a_2 {
}
