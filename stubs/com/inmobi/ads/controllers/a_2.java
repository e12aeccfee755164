// Stand-in for InMobi's internal ad-unit controller (com.inmobi.ads.controllers, shrunk name; the SDK is not served
// here): only the log-text member app.util3.MiscHelpers calls, the no-ops app.feedback.TaskRunnable kind 4 and
// app.feedback.ActionRunnable kind 3 call, and the helper f that app.pdf.tasks.UiTaskRunner kind 5 calls.
package com.inmobi.ads.controllers;

public class a_2 {
    public static final a_2 f = new a_2();

    public void a(a_2 controller) {
    }

    public static String k() {
        return "";
    }

    public static void b(a_2 owner, com.inmobi.media.gb_2 target) {
    }

    public static void a(android.content.Context context, a_2 owner) {
    }

    /** androidx.window.embedding.f_2 kind 5. */
    public static void a(a_2 owner, org.json.JSONObject json) {
    }

    /** app.async.DispatchTask kind 3. */
    public static final class e {
        public static void a(com.inmobi.media.i8 value, a_2 owner) {
        }
    }
}
