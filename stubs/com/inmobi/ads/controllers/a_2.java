// Stand-in for InMobi's internal ad-unit controller (com.inmobi.ads.controllers, shrunk name; the SDK is not served
// here): only the log-text member app.util3.MiscHelpers calls.
package com.inmobi.ads.controllers;

public class a_2 {
    public static String k() {
        return "";
    }
}
